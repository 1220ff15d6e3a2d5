// Stand-in for the host platform's main-toolbar header background of a hovered or pressed button.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.ui.JBColor
import java.awt.Color
import javax.swing.JComponent

fun getHeaderBackgroundColor(component: JComponent, state: Int): Color =
  if (state == ActionButtonComponent.PUSHED) JBColor.namedColor("MainToolbar.Dropdown.pressedBackground", Color(0, 0, 0, 0x30))
  else JBColor.namedColor("MainToolbar.Dropdown.hoverBackground", Color(0, 0, 0, 0x18))
