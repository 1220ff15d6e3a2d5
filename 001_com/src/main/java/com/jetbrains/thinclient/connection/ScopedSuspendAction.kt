/*
 * Runs a suspend block with the given scope as receiver, unless the connector reports inactive.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

internal class ScopedSuspendAction(
    private val block: suspend CoroutineScope.() -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (ThinClientConnector.isInactive()) return
        scope.block()
    }
}
