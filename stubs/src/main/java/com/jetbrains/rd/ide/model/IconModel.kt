// Stand-in for the protocol model of an icon.
package com.jetbrains.rd.ide.model

class IconModel(val id: String)
