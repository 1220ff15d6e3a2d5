/*
 * Adapts a plain string callback so that each call resumes a suspended coroutine with that string.
 */
package com.jetbrains.thinclient.gatewayLink

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class GatewayLogCallback(private val continuation: CancellableContinuation<in String>) : (String) -> Unit {
  override fun invoke(result: String) {
    continuation.resume(result)
  }
}
