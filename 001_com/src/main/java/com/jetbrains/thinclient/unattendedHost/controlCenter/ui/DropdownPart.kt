package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.SwingUtilities

/** A label inside the host label dropdown: mouse events it gets go on to the dropdown, so the whole widget hovers and clicks as one. */
open class DropdownPart(private val dropdown: JComponent?) : JLabel() {
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    if (dropdown != null && !e.isConsumed) {
      dropdown.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, dropdown))
    }
  }
}
