// Stand-in for the remote-protocol framework's conversion of text attributes from their model.
package com.jetbrains.rd.platform.codeWithMe.util

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.RdTextAttributes
import java.awt.Color

fun RdTextAttributes.toInstance(): SimpleTextAttributes = SimpleTextAttributes(style, foreground?.let { Color(it) })
