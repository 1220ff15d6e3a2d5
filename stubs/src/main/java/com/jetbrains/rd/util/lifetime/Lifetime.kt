// Stand-in for the remote-protocol framework's Lifetime: a scope that ends once; its termination actions run
// in reverse order of registration, and lifetimes nested in it end with it.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class Lifetime {
  private val actions = ArrayList<() -> Unit>()

  @Volatile
  var isAlive: Boolean = true
    private set

  /** A coroutine scope cancelled when this lifetime ends. */
  val coroutineScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }
  }

  /** Runs [action] when this lifetime ends; nothing happens if it has ended already. */
  fun onTermination(action: () -> Unit) {
    synchronized(actions) {
      if (isAlive) actions.add(action)
    }
  }

  fun createNested(): LifetimeDefinition {
    val nested = LifetimeDefinition()
    onTermination(nested::terminate)
    if (!isAlive) nested.terminate()
    return nested
  }

  protected fun terminateOnce() {
    val toRun = synchronized(actions) {
      if (!isAlive) return
      isAlive = false
      actions.reversed().also { actions.clear() }
    }
    toRun.forEach { it() }
  }
}
