// Stand-in for the remote-protocol platform's WireConnected: the wire reached the host.
package com.jetbrains.rd.platform.codeWithMe.wire

object WireConnected : WireConnectionState()
