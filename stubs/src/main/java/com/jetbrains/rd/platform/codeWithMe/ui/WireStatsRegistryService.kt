// Stand-in for the remote-protocol platform's WireStatsRegistryService: the wires whose traffic is shown.
package com.jetbrains.rd.platform.codeWithMe.ui

import com.jetbrains.rd.platform.codeWithMe.wire.ClientWire
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

class WireStatsRegistryService private constructor() {
  private val wires = CopyOnWriteArrayList<ClientWire>()

  fun registerWire(lifetime: Lifetime, wire: ClientWire) {
    wires.add(wire)
    lifetime.onTermination { wires.remove(wire) }
  }

  companion object {
    val instance = WireStatsRegistryService()
  }
}
