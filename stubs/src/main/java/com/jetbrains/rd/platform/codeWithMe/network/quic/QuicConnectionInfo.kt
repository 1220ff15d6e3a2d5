// Stand-in for the remote-protocol platform's QuicConnectionInfo: this client's QUIC endpoint and its socket.
package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.jetbrains.rd.platform.codeWithMe.network.DatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

class QuicConnectionInfo(
  val lifetime: Lifetime,
  val address: InetSocketAddress,
  val quicEndpoint: String,
  val socket: DatagramSocketWrapper,
)
