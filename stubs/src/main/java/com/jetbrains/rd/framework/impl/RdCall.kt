// Stand-in for the remote-protocol framework's RdCall: a request to the backend; with no backend connected here, it fails.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

class RdCall<TReq, TRes>(private val name: String) {
  suspend fun startSuspending(lifetime: Lifetime, request: TReq, responseScheduler: IScheduler? = null): TRes =
    throw IllegalStateException("$name: no backend is connected")
}
