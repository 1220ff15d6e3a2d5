// Stand-in for the remote-protocol framework's SpinWait: waits until a condition holds or the time is up.
package com.jetbrains.rd.util.threading

object SpinWait {
  fun spinUntil(timeoutMs: Long, condition: () -> Boolean): Boolean {
    val deadline = System.nanoTime() + timeoutMs * 1_000_000
    while (!condition()) {
      if (System.nanoTime() >= deadline) return false
      Thread.onSpinWait()
      Thread.yield()
    }
    return true
  }
}
