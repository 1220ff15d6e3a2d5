// Stand-in for the host platform's UI DSL Row: one line of a form panel (Swing).
package com.intellij.ui.dsl.builder

import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

class Row(val component: JPanel) {
  fun label(text: String): JLabel = JLabel(text).also(component::add)

  fun cell(child: JComponent): JComponent = child.also(component::add)
}
