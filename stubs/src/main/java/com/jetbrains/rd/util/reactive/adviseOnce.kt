// Stand-in for the remote-protocol framework's one-shot advice: the handler gets the first value fired while the lifetime lives.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> Signal<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val once = lifetime.createNested()
  advise(once) {
    once.terminate()
    handler(it)
  }
}
