// Stand-in for the frontend's RdDispatcher: runs protocol work in order on one thread while its lifetime lasts.
package com.jetbrains.rdclient.protocol

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class RdDispatcher(lifetime: Lifetime) : Executor {
  private val executor = Executors.newSingleThreadExecutor()

  init {
    lifetime.onTermination { executor.shutdownNow() }
  }

  override fun execute(command: Runnable) = executor.execute(command)
}
