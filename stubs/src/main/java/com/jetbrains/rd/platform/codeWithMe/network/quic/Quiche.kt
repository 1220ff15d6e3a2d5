// Stand-in for the remote-protocol platform's Quiche: the native QUIC library, which this host does not ship.
package com.jetbrains.rd.platform.codeWithMe.network.quic

object Quiche {
  fun isAvailable(): Boolean = false
}
