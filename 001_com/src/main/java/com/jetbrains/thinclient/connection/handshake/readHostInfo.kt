package com.jetbrains.thinclient.connection.handshake

import com.jetbrains.rd.platform.codeWithMe.wire.ClientWire

/** Reads the host's version and certificate thumbprint from the properties it sent over the wire. */
fun readHostInfo(wire: ClientWire): HostInfo {
  val properties = wire.hostProperties
  return HostInfo(HostVersion(properties["protocolVersion"]?.toIntOrNull() ?: 0), properties["thumbprint"])
}
