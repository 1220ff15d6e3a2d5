// Stand-in for the remote-protocol platform's WireStateUndefined: no state yet.
package com.jetbrains.rd.platform.codeWithMe.wire

object WireStateUndefined : WireConnectionState()
