// Stand-in for the host platform's UI DSL Panel: a form of rows (Swing).
package com.intellij.ui.dsl.builder

import java.awt.FlowLayout
import javax.swing.BoxLayout
import javax.swing.JLabel
import javax.swing.JPanel

class Panel(val component: JPanel = JPanel()) {
  init {
    component.layout = BoxLayout(component, BoxLayout.Y_AXIS)
  }

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val line = JPanel(FlowLayout(FlowLayout.LEFT))
    if (label != null) line.add(JLabel(label))
    component.add(line)
    return Row(line).apply(init)
  }
}
