// Stand-in for the remote-protocol platform's TransportSelector: picks the transport to the host from the
// connection's properties. No host is rebuilt, so no transport reaches one and the choice fails.
package com.jetbrains.rd.platform.codeWithMe.wire.transport.resolution

import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.ConnectException

class TransportSelector(private val lifetime: Lifetime) {
  private var properties: ConnectionProperties? = null

  fun configure(properties: ConnectionProperties) {
    this.properties = properties
  }

  suspend fun select(connectionLifetime: Lifetime): DisplayAction =
    throw ConnectException("No transport reaches a host at " + properties?.endpoint?.url)
}
