// Stand-in for the remote-protocol platform's WireRejected: the host refused the wire.
package com.jetbrains.rd.platform.codeWithMe.wire

class WireRejected(val reason: String) : WireConnectionState()
