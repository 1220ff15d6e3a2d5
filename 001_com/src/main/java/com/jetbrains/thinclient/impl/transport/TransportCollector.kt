package com.jetbrains.thinclient.impl.transport

import com.jetbrains.codeWithMe.D.o
import com.jetbrains.rd.platform.codeWithMe.i.I.D.i
import com.jetbrains.rd.platform.codeWithMe.i.I.r.I
import com.jetbrains.rd.platform.codeWithMe.network.quic.QuicConnectionInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.impl.errors.ChannelException
import com.jetbrains.thinclient.net.SocketConnector
import java.net.URI

/**
 * Gathers the transports a guest may reach its host by. Direct TCP endpoints connect by socket; the QUIC and relay
 * transports need the host's native QUIC library and relay, which this client does not have.
 */
internal class TransportCollector {
  private val endpoints = ArrayList<I>()

  fun connectPeer2PeerQuic(lifetime: Lifetime, clientStunInfo: QuicConnectionInfo?, peerEndpoint: String?, channel: i) {
    endpoints.add(unavailable("Peer2PeerQuic $peerEndpoint"))
  }

  fun connectTurnRelayQuic(lifetime: Lifetime, relayToken: String?, clientQuicEndpoint: String?, channel: i) {
    endpoints.add(unavailable("TurnRelayQuic $clientQuicEndpoint"))
  }

  fun connectWsRelay(lifetime: Lifetime, relays: List<o>, channel: i) {
    relays.forEach { endpoints.add(unavailable("WsRelay " + it.D())) }
  }

  fun connectDirectTcp(lifetime: Lifetime, urls: List<URI>, channel: i) {
    urls.forEach { endpoints.add(I("DirectTcp $it", SocketConnector("DirectTcp", it))) }
  }

  fun endpoints(): List<I> = endpoints.toList()

  private fun unavailable(name: String) = I(name) { throw ChannelException("$name: transport not available") }
}
