// Stand-in for the remote-protocol framework's Property: the working IProperty.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class Property<T>(initial: T) : IProperty<T> {
  private val state = MutableStateFlow(initial)
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  override var value: T
    get() = state.value
    set(newValue) {
      synchronized(this) {
        if (state.value == newValue) return
        state.value = newValue
      }
      listeners.forEach { it(newValue) }
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    listeners.add(handler)
    lifetime.onTermination { listeners.remove(handler) }
    handler(value)
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    var current: LifetimeDefinition? = null
    advise(lifetime) { newValue ->
      current?.terminate()
      val nested = lifetime.createNested()
      current = nested
      handler(nested, newValue)
    }
  }

  override fun asFlow(): Flow<T> = state
}
