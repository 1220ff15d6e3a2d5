// Stand-in for the remote-protocol framework's IProperty: a value that tells its listeners when it changes.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.flow.Flow

interface IProperty<T> {
  var value: T

  /** Calls [handler] with the current value and each later one while [lifetime] lasts. */
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)

  /** Like [advise], with a lifetime for each value that ends when the next value comes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit)

  fun asFlow(): Flow<T>
}
