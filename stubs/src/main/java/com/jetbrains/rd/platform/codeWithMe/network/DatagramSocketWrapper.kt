// Stand-in for the remote-protocol platform's DatagramSocketWrapper: a UDP socket closed when its lifetime ends.
package com.jetbrains.rd.platform.codeWithMe.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramSocket

class DatagramSocketWrapper(lifetime: Lifetime) {
  val socket = DatagramSocket()

  init {
    lifetime.onTermination { socket.close() }
  }
}
