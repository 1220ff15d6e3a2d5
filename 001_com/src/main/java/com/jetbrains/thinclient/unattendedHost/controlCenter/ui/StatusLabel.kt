package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.JBColor
import java.awt.Color
import javax.swing.JLabel

/** The host's status in the host label dropdown, coloured by its kind; hidden while there is none. */
open class StatusLabel : JLabel() {
  enum class Status(val color: Color?) {
    NONE(null),
    OK(Color(0x5F, 0xAD, 0x65)),
    WARNING(Color(0xE0, 0x8A, 0x00)),
    ERROR(Color(0xE5, 0x49, 0x3E)),
  }

  var status: Status = Status.NONE
    private set

  init {
    isVisible = false
  }

  fun updateStatus(status: Status, text: String) {
    this.status = status
    this.text = if (status == Status.NONE) "" else text
    foreground = status.color ?: JBColor.foreground()
    isVisible = status != Status.NONE && text.isNotEmpty()
  }
}
