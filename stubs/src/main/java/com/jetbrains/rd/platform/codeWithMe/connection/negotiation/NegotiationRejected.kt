// Stand-in for the remote-protocol platform's NegotiationRejected: the host refused the session.
package com.jetbrains.rd.platform.codeWithMe.connection.negotiation

class NegotiationRejected(val reason: String)
