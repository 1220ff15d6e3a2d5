package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.StatusLabel
import org.jetbrains.annotations.Nls

/** A new status of the host for the host label: its kind and its text. */
data class StatusLabelUpdate(val status: StatusLabel.Status, @Nls val text: String)
