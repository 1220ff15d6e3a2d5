package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.wire.impl.registry.RegisteredWire
import java.util.concurrent.ConcurrentHashMap

/** Holds the wire registered for each client. */
class ClientWireService private constructor() {
  val registry = Registry()

  class Registry {
    private val wires = ConcurrentHashMap<ClientId, RegisteredWire>()

    fun register(clientId: ClientId, wire: RegisteredWire) {
      wires[clientId] = wire
    }

    operator fun get(clientId: ClientId): RegisteredWire? = wires[clientId]
  }

  companion object {
    private val instance = ClientWireService()

    @JvmStatic
    fun getInstance(): ClientWireService = instance
  }
}
