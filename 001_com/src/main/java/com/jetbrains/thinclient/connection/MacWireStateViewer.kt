package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.wire.WireConnectionState
import com.jetbrains.rd.util.lifetime.Lifetime

/** On macOS, logs each state the wire goes through. */
internal object MacWireStateViewer : (Lifetime, WireConnectionState?) -> Unit {
  private val logger = Logger.getInstance(MacWireStateViewer::class.java)

  override fun invoke(lifetime: Lifetime, state: WireConnectionState?) {
    if (state != null) logger.info("Wire state: $state")
  }
}
