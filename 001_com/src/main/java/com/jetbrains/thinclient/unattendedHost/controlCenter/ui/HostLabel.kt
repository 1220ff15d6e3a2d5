package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import javax.swing.JComponent

/** The host name shown in the host label dropdown. */
class HostLabel(dropdown: JComponent) : DropdownPart(dropdown)
