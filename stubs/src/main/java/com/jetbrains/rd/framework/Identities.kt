// Stand-in for the remote-protocol framework's Identities: makes the ids of one protocol side.
package com.jetbrains.rd.framework

import java.util.concurrent.atomic.AtomicLong

class Identities(val kind: IdKind) {
  private val next = AtomicLong()

  fun next(): Long = next.incrementAndGet()
}
