package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import javax.swing.Icon
import javax.swing.JComponent

/** The icon of the host label dropdown. */
class IconLabel(dropdown: JComponent, icon: Icon) : DropdownPart(dropdown) {
  init {
    this.icon = icon
  }
}
