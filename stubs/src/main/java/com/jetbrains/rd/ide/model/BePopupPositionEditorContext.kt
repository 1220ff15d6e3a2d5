// Stand-in for the protocol model: a popup at an editor's caret.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition

class BePopupPositionEditorContext(val editorId: TextControlId, val position: BePosition) : BePopupPositionContext()
