// Stand-in for the remote-protocol framework's adviseWithPrev: listens with the previous value (null at first).
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> IProperty<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: T?, cur: T) -> Unit) {
  var prev: T? = null
  advise(lifetime) { cur ->
    handler(prev, cur)
    prev = cur
  }
}
