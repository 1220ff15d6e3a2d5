// Stand-in for the protocol model BeHintDisplayFlags: when a hint hides.
package com.jetbrains.rd.ide.model

enum class BeHintDisplayFlags {
  HideByEscape, HideByAnyKey, HideByLookupItemChange, HideByTextChange, HideByOtherHint, HideByScrolling, HideIfOutOfEditor,
  UpdateByScrolling, HideByMouseover, DontConsumeEscape, HideByCaretMove
}
