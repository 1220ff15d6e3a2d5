// Stand-in for the protocol model: a popup beside the selected item of a tree or table.
package com.jetbrains.rd.ide.model

class BePopupPositionTreeOrTableSelectedItemContext(val componentId: String) : BePopupPositionContext()
