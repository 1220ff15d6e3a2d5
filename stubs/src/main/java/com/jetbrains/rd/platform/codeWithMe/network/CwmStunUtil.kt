// Stand-in for the remote-protocol platform's CwmStunUtil: picks the plain STUN servers of a list.
package com.jetbrains.rd.platform.codeWithMe.network

import com.jetbrains.rd.platform.codeWithMe.network.quic.StunTurnUrl

object CwmStunUtil {
  fun filterSimpleStunServers(servers: List<StunTurnUrl>): List<StunTurnUrl> = servers.filter { it.url.startsWith("stun:") }
}
