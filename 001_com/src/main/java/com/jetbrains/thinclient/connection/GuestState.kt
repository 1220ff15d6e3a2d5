package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.wire.ClientWire
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.connection.errors.ConnectionFailedException

/** The guest's side of a session: finds the wire this client registered for it. */
internal class GuestState private constructor() {
  fun establishWire(lifetime: Lifetime, settings: ClientSession2, descriptor: ConnectionDescriptor): ClientWire {
    val registered = ClientWireService.getInstance().registry[ThinClientId.instance]
    if (registered == null || !lifetime.isAlive) {
      throw ConnectionFailedException("No " + descriptor.kind + " wire to " + settings.url)
    }
    return registered.session.wire
  }

  companion object {
    val instance = GuestState()
  }
}
