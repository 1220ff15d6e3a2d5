// Stand-in for the protocol model TextControlId: the backend's id of an editor.
package com.jetbrains.rd.ide.model

data class TextControlId(val id: String)
