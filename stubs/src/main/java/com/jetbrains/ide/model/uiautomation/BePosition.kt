// Stand-in for the protocol model BePosition: the side of an anchor a popup is shown at.
package com.jetbrains.ide.model.uiautomation

enum class BePosition { TOP, BOTTOM, LEFT, RIGHT }
