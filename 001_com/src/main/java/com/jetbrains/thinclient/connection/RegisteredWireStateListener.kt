package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.wire.WireConnected
import com.jetbrains.rd.platform.codeWithMe.wire.WireConnectionState
import com.jetbrains.rd.platform.codeWithMe.wire.impl.registry.RegisteredWire

/** Ends the session of a registered wire once the wire is no longer connected. */
internal class RegisteredWireStateListener(private val wire: RegisteredWire) : (WireConnectionState?) -> Unit {
  override fun invoke(state: WireConnectionState?) {
    if (state != null && state != WireConnected) {
      wire.session.lifetime.terminate()
    }
  }
}
