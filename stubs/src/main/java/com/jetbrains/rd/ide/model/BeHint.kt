// Stand-in for the protocol model BeHint: a hint the backend asks to show, where to show it and its hidden signal.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal

class BeHint(val content: BeControl, val settings: BeHintSettings, context: BePopupPositionContext?) {
  val context: OptProperty<BePopupPositionContext> = OptProperty(context)
  val onHidden: Signal<Unit> = Signal()
}
