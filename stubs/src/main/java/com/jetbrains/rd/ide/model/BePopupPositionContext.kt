// Stand-in for the protocol model of where a popup is shown.
package com.jetbrains.rd.ide.model

abstract class BePopupPositionContext
