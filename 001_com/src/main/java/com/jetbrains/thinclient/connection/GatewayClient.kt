package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection3.ConnectRequest
import com.jetbrains.thinclient.connection3.ConnectResult
import com.jetbrains.thinclient.connection3.ConnectionErrorDetails
import com.jetbrains.thinclient.connection3.GuestConnection

/** Starts a connection for a request: a guest connection to the endpoint, or the error that stops one. */
internal object GatewayClient {
  suspend fun connect(request: ConnectRequest): ConnectResult {
    val endpoint = request.endpoint
    if (endpoint.host == null) {
      return ConnectionErrorDetails("Cannot connect to " + request.name, "No host in $endpoint")
    }
    return GuestConnection(request.name, endpoint)
  }
}
