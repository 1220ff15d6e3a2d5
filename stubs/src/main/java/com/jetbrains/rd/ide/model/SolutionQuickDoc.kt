// Stand-in for the protocol's accessor of the documentation model of a session's root model.
package com.jetbrains.rd.ide.model

val Solution.quickDocHostModel: QuickDocHostModel
  get() = quickDoc
