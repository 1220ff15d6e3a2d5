package com.jetbrains.thinclient.gatewayLink

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.thinclient.connection.ClientSession2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Launches the connection coroutine on the given lifetime.
 *
 * @param isInitialConnection First-connect flag, shared across reconnect attempts.
 * @param currentSettings     Active session configuration for the reconnect loop.
 */
internal class GatewayLinkHandlerRunConnectionLoop2(
    private val isInitialConnection: Ref.BooleanRef,
    private val currentSettings: ClientSession2
) {
    suspend operator fun invoke(scope: CoroutineScope, lifetime: Lifetime) {
        lifetime.launch {
            GatewayLinkHandlerRunConnectionLoop21(isInitialConnection, currentSettings).invoke(this)
        }
    }
}
