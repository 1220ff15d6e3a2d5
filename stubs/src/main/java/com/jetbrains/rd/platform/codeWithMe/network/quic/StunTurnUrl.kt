// Stand-in for the remote-protocol platform's StunTurnUrl: a STUN or TURN server address with its credentials.
package com.jetbrains.rd.platform.codeWithMe.network.quic

open class StunTurnUrl(val url: String, val username: String?, val password: String?) {
  override fun toString(): String = url
}
