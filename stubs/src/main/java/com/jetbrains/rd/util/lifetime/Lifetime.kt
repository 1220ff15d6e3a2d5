// Stand-in for the remote-protocol framework's Lifetime: alive until terminated; nested lifetimes end with it and actions run on its end.
package com.jetbrains.rd.util.lifetime

abstract class Lifetime {
  abstract val isAlive: Boolean

  /** Runs [action] when this lifetime ends (at once if it has ended). */
  abstract fun onTermination(action: () -> Unit)

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)
}
