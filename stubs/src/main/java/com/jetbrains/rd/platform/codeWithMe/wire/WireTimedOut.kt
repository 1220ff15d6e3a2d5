// Stand-in for the remote-protocol platform's WireTimedOut: the host did not answer in time.
package com.jetbrains.rd.platform.codeWithMe.wire

object WireTimedOut : WireConnectionState()
