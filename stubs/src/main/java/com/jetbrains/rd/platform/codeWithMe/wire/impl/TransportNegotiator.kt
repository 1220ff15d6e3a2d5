// Stand-in for the remote-protocol platform's TransportNegotiator: agrees a transport with the host. No host is
// rebuilt, so no answer comes (null).
package com.jetbrains.rd.platform.codeWithMe.wire.impl

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.wire.transport.resolution.DisplayAction

object TransportNegotiator {
  suspend fun negotiate(clientId: ClientId, registry: Any, transport: DisplayAction): Any? = null
}
