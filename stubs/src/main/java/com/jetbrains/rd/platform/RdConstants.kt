// Stand-in for the remote-protocol platform's RdConstants: the characters a client name may not hold.
package com.jetbrains.rd.platform

object RdConstants {
  val notAllowedNameCharactersRegex = Regex("[^\\p{L}\\p{N} ._@-]")
}
