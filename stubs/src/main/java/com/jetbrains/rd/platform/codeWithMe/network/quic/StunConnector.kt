// Stand-in for the remote-protocol platform's StunConnector: asks STUN servers for this client's public address.
// No STUN server is rebuilt, so it finds none (null).
package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.jetbrains.rd.platform.codeWithMe.network.DatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

object StunConnector {
  suspend fun getStunnedAddress(lifetime: Lifetime, servers: List<StunTurnUrl>, socket: DatagramSocketWrapper): InetSocketAddress? = null
}
