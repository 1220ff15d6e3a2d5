// Stand-in for the protocol model of text attributes: font style and RGB colour.
package com.jetbrains.rd.ide.model

class RdTextAttributes(val style: Int = 0, val foreground: Int? = null)
