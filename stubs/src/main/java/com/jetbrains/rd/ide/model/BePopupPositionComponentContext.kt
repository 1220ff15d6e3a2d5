// Stand-in for the protocol model: a popup at a component.
package com.jetbrains.rd.ide.model

class BePopupPositionComponentContext(val componentId: String) : BePopupPositionContext()
