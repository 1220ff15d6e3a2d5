// Stand-in for the remote-protocol platform's WireProtocolFactory: makes the protocol over a wire's components.
package com.jetbrains.rd.platform.codeWithMe.connection.wire.protocol

import com.jetbrains.rd.util.lifetime.Lifetime

class WireProtocolFactory(private val lifetime: Lifetime) {
  private val components = ArrayList<Any>()

  fun register(wireComponents: List<Any>) {
    components.addAll(wireComponents)
  }

  fun create(protocolLifetime: Lifetime): WireProtocol {
    val protocol = WireProtocol("Wire protocol of " + components.size + " components")
    protocolLifetime.onTermination { protocol.connection().close() }
    return protocol
  }

  class WireProtocol(val name: String) {
    private val connection = AutoCloseable { }

    fun connection(): AutoCloseable = connection
  }
}
