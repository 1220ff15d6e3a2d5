/*
 * Opens a TCP socket channel to the URI's host and port, then passes it with the lifetime and
 * channel name to e and returns e's result.
 */
package com.jetbrains.thinclient.net

import com.jetbrains.rd.platform.codeWithMe.i.I.e
import com.jetbrains.rd.platform.codeWithMe.i.I.q
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress
import java.net.URI
import java.nio.channels.SocketChannel

internal class SocketConnector(private val channelName: String, private val uri: URI) : (Lifetime) -> q {
	@Suppress("BlockingMethodInNonBlockingContext")
	override fun invoke(lifetime: Lifetime): q {
		val socketChannel = SocketChannel.open()
		// Starts the connect in non-blocking mode, then hands the channel over in blocking mode
		socketChannel.configureBlocking(false)
		// A URI without an explicit port gives -1 here, and InetSocketAddress rejects that with
		// IllegalArgumentException.
		socketChannel.connect(InetSocketAddress(uri.host, uri.port))
		socketChannel.configureBlocking(true)
		return e(
			lifetime,
			channelName,
			socketChannel
		)
	}
}
