// Stand-in for the remote-protocol platform's NegotiationFailed: the host refused the transport.
package com.jetbrains.rd.platform.codeWithMe.wire.impl

class NegotiationFailed(val reason: String)
