// Stand-in for the remote-protocol platform's NegotiationSucceeded: the host took the transport.
package com.jetbrains.rd.platform.codeWithMe.wire.impl

object NegotiationSucceeded
