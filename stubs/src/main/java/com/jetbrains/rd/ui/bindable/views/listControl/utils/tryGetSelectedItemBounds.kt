// Stand-in for the remote-protocol framework's bounds of the selected item of a list, tree or table.
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.awt.RelativeRectangle
import java.awt.Rectangle
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

fun JComponent.tryGetSelectedItemBounds(): RelativeRectangle? {
  val bounds: Rectangle = when (this) {
    is JList<*> -> if (selectedIndex < 0) null else getCellBounds(selectedIndex, selectedIndex)
    is JTree -> selectionPath?.let { getPathBounds(it) }
    is JTable -> if (selectedRow < 0) null else getCellRect(selectedRow, 0, true)
    else -> null
  } ?: return null
  return RelativeRectangle(RelativePoint(this, bounds.location), bounds.size)
}
