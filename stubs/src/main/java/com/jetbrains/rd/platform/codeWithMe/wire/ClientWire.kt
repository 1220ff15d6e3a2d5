// Stand-in for the remote-protocol platform's ClientWire: the client's end of the wire to the host.
package com.jetbrains.rd.platform.codeWithMe.wire

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.connection.wire.protocol.WireProtocolFactory
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.Executor

abstract class ClientWire(val clientId: ClientId, val label: String, val name: String, val scheduler: Executor) {
  val state: IProperty<WireConnectionState?> = Property(null)
  val connected: IProperty<Boolean> = Property(false)
  val protocolReady: IProperty<Boolean> = Property(false)
  /** What the host told about itself in the handshake (no host is rebuilt, so nothing). */
  val hostProperties: Map<String, String> = emptyMap()
  private var protocol: WireProtocolFactory.WireProtocol? = null

  open fun start() {
  }

  fun components(): List<Any> = listOf(this)

  fun attachProtocol(protocol: WireProtocolFactory.WireProtocol) {
    this.protocol = protocol
    protocolReady.value = true
  }

  fun onConnected() {
    connected.value = true
  }
}
