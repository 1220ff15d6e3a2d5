// Stand-in for the remote-protocol platform's SessionNegotiator: agrees a session with the host. No host is
// rebuilt, so no answer comes (null).
package com.jetbrains.rd.platform.codeWithMe.connection.negotiation

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.connection.wire.protocol.WireProtocolFactory

class SessionNegotiator private constructor() {
  suspend fun negotiate(clientId: ClientId, clientDescriptor: String, protocol: WireProtocolFactory.WireProtocol): Any? = null

  companion object {
    val instance = SessionNegotiator()
  }
}
