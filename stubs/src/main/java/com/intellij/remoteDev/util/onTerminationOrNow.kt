// Stand-in for the host platform's onTerminationOrNow: runs the action when the lifetime ends, or now if it has.
package com.intellij.remoteDev.util

import com.jetbrains.rd.util.lifetime.Lifetime

fun Lifetime.onTerminationOrNow(action: () -> Unit) {
  if (isAlive) onTermination(action) else action()
}
