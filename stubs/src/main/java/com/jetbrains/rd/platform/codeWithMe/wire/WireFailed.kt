// Stand-in for the remote-protocol platform's WireFailed: the wire broke with an error.
package com.jetbrains.rd.platform.codeWithMe.wire

class WireFailed(val error: Throwable) : WireConnectionState()
