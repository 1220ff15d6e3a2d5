// Stand-in for the remote-protocol platform's message bundle: its texts are not shipped, so a key is its own text.
package com.jetbrains.rd.platform.codeWithMe

object CodeWithMePlatformBundle {
  @JvmStatic
  fun message(key: String): String = key
}
