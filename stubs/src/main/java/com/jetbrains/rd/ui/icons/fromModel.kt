// Stand-in for the remote-protocol framework's conversion of an icon from its model: a blank 16x16 icon.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

fun IconModel.fromModel(): Icon = object : Icon {
  override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
  override fun getIconWidth(): Int = 16
  override fun getIconHeight(): Int = 16
  override fun toString(): String = id
}
