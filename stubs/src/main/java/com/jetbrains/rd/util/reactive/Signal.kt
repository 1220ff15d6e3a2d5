// Stand-in for the remote-protocol framework's Signal: handlers advised for a lifetime get each fired value while it lives.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

class Signal<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }

  fun fire(value: T) {
    handlers.forEach { it(value) }
  }
}
