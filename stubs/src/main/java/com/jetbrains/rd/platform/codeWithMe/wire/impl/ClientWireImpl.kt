// Stand-in for the remote-protocol platform's ClientWireImpl: the wire over a chosen transport.
package com.jetbrains.rd.platform.codeWithMe.wire.impl

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.wire.ClientWire
import com.jetbrains.rd.platform.codeWithMe.wire.transport.resolution.DisplayAction
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.Executor

class ClientWireImpl(
  lifetime: Lifetime,
  scheduler: Executor,
  idPrefix: String,
  clientId: ClientId,
  val displayAction: DisplayAction,
  val tlsEnabled: Boolean,
  val auth: () -> Unit,
  val passwordHandler: Any,
  val clientProperties2: Map<String, String>,
) : ClientWire(clientId, idPrefix, displayAction.name, scheduler) {
  init {
    lifetime.onTermination { displayAction.transport.close() }
  }
}
