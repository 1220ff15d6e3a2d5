// Stand-in for the remote-protocol framework's printToString: a readable text of any value.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = when (this) {
  null -> "<null>"
  is Array<*> -> contentToString()
  else -> toString()
}
