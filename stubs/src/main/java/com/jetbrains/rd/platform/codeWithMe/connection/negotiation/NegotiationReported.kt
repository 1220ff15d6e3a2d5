// Stand-in for the remote-protocol platform's NegotiationReported: the host accepted the session.
package com.jetbrains.rd.platform.codeWithMe.connection.negotiation

class NegotiationReported
