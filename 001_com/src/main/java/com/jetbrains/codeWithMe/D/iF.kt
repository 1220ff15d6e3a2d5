package com.jetbrains.codeWithMe.D

import com.jetbrains.rd.platform.codeWithMe.network.quic.StunTurnUrl

/** A STUN or TURN server of a lobby session. */
class iF(url: String, username: String, password: String?) : StunTurnUrl(url, username, password) {
  fun D(): String = url

  fun r(): String? = password
}
