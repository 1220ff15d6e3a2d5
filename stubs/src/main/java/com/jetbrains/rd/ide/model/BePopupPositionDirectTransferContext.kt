// Stand-in for the protocol model: a popup at a point of a component the backend shows directly.
package com.jetbrains.rd.ide.model

class BePopupPositionDirectTransferContext(val luxId: Int, val x: Int, val y: Int) : BePopupPositionContext()
