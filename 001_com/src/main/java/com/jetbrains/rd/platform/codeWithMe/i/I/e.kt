package com.jetbrains.rd.platform.codeWithMe.i.I

import com.jetbrains.rd.util.lifetime.Lifetime
import java.nio.channels.SocketChannel

/** A channel over a TCP socket: finishes the socket's connect and closes it when the lifetime ends. */
class e(lifetime: Lifetime, name: String, private val channel: SocketChannel) : q(name) {
  init {
    try {
      if (channel.isConnectionPending) channel.finishConnect()
    }
    catch (t: Throwable) {
      channel.close()
      throw t
    }
    lifetime.onTermination(::close)
  }

  override fun close() = channel.close()

  override fun toString(): String = "$name to " + channel.remoteAddress
}
