// Stand-in for the protocol model: a popup at a screen point.
package com.jetbrains.rd.ide.model

class BePopupPositionScreenPointContext(val x: Int, val y: Int) : BePopupPositionContext()
