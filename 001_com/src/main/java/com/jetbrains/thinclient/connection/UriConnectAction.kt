/*
 * When the connector is active, registers the URI, sends a named connect request, waits for the
 * connection, then calls onComplete.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.registry.SessionRegistry
import com.jetbrains.thinclient.connection3.ConnectRequest
import kotlinx.coroutines.CoroutineScope
import java.net.URI

// Connect to service uri.
internal class UriConnectAction(
    private val uri: URI,
    private val name: String,
    private val onComplete: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!ThinClientConnector.isActive()) return
        SessionRegistry.register(uri)
        val request = ConnectRequest(
            name = name,
            endpoint = uri
        )
        val connection = GatewayClient.connect(request)
        connection.await()
        // Skipped when the connector is inactive or when connect or await throws.
        onComplete()
    }
}
