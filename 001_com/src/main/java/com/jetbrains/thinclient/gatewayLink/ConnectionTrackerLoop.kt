/*
 * Hands the session settings flow and the connection result to GatewayLinkHandler's connection
 * loop, with the start gated on the handler's static bundle lookup.
 */
package com.jetbrains.thinclient.gatewayLink

import com.jetbrains.thinclient.CodeWithMeGuestBundle
import com.jetbrains.thinclient.connection.ClientSession2
import com.jetbrains.thinclient.connection3.ConnectResult
import com.jetbrains.thinclient.connection3.GuestConnection
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Runs [GatewayLinkHandler.runConnectionLoop] with [settingsFlow] and [connectionFlow].
 */
class ConnectionTrackerLoop(private val handler: GatewayLinkHandler,
                            private val settingsFlow: MutableStateFlow<ClientSession2>,
                            private val connectionFlow: ConnectResult) {
  /**
   * Suspends for as long as runConnectionLoop runs, and returns at once if the loop is not
   * started.
   */
  suspend fun run() {
    val bundles: Array<CodeWithMeGuestBundle>? = GatewayLinkHandler.getBundles()
    // The loop is only started when no bundles are returned
    if (bundles == null) {
      // The cast throws ClassCastException when the ConnectResult is not a GuestConnection.
      handler.runConnectionLoop(settingsFlow, connectionFlow as GuestConnection)
    }
  }
}
