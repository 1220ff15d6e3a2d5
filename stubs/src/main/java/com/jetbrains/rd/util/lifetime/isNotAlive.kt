// Stand-in for the remote-protocol framework's lifetime shortcut.
package com.jetbrains.rd.util.lifetime

val Lifetime.isNotAlive: Boolean
  get() = !isAlive
