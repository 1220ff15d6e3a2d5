package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.wire.WireConnectionState

/** Logs each change of a wire's state. */
internal object WireStateTransitionHandler : (WireConnectionState?, WireConnectionState?) -> Unit {
  private val logger = Logger.getInstance(WireStateTransitionHandler::class.java)

  override fun invoke(prev: WireConnectionState?, cur: WireConnectionState?) {
    logger.info("Wire state changed: $prev -> $cur")
  }
}
