// Stand-in for the remote-protocol framework's LifetimeDefinition: a lifetime its owner terminates; it also ends with its parent.
package com.jetbrains.rd.util.lifetime

class LifetimeDefinition(parent: Lifetime? = null) : Lifetime() {
  private val actions = ArrayList<() -> Unit>()

  @Volatile
  private var alive = true

  init {
    parent?.onTermination { terminate() }
  }

  override val isAlive: Boolean
    get() = alive

  override fun onTermination(action: () -> Unit) {
    val runNow = synchronized(actions) {
      if (alive) actions.add(action)
      !alive
    }
    if (runNow) action()
  }

  /** Ends this lifetime and runs its termination actions, the latest first. */
  fun terminate() {
    val toRun = synchronized(actions) {
      if (!alive) return
      alive = false
      actions.reversed().also { actions.clear() }
    }
    toRun.forEach { it() }
  }
}
