package com.jetbrains.thinclient.impl.channel

import com.jetbrains.rd.platform.codeWithMe.i.I.D.i
import com.jetbrains.thinclient.impl.errors.ChannelOpenException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.WebSocket

/** Opens the web socket channel of a client to the server that runs its session. */
internal object ChannelFactory {
  fun openChannel(gatewayUri: URI, clientId: String): i {
    val scheme = if (gatewayUri.scheme == "https" || gatewayUri.scheme == "wss") "wss" else "ws"
    val uri = URI(scheme, gatewayUri.rawAuthority, gatewayUri.path, "clientId=$clientId", null)
    try {
      val socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(uri, object : WebSocket.Listener {}).join()
      return i(uri, clientId, socket)
    }
    catch (e: Exception) {
      throw ChannelOpenException(uri, e)
    }
  }
}
