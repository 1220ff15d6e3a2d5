/*
 * Holds state for a suspending ConnectionHandler2 call across suspensions; resuming re-enters
 * handle with this object.
 */
package com.jetbrains.thinclient.connection

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Coroutine continuation
internal class DsStateContinuation(
    private val handler: ConnectionHandler2,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    internal var result: Any? = null
    internal var label = 0

    internal var qEndPoint: Any? = null
    internal var isThinClientExtendedConnect = false
    internal var deploymentSettings3: Any? = null
    internal var deploymentSettings4: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the sign bit and keeps the state number, so label 2 becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return handler.handle(null, this)
    }
}
