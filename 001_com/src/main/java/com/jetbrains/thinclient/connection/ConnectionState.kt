package com.jetbrains.thinclient.connection

import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionProperties
import com.jetbrains.rd.platform.codeWithMe.wire.ClientWire
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.handshake.HostVersion
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker

/** An established connection: its protocol, the host's answers and the wire it runs on. */
class ConnectionState(
  val lifetime: Lifetime,
  val protocol: Protocol,
  val messageBus: ClientProtocolExtListenerManager,
  val connectionInfo: ConnectionProperties,
  val thumbprint: String?,
  val version: HostVersion,
  val transport: ClientWire,
  private val pingTracker: ProtocolPingTracker,
) {
  fun connectionProperties(): ConnectionProperties = connectionInfo

  fun pingTracker(): ProtocolPingTracker = pingTracker
}
