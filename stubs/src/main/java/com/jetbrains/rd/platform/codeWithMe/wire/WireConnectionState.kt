// Stand-in for the remote-protocol platform's WireConnectionState: how a client wire's connection ended up.
package com.jetbrains.rd.platform.codeWithMe.wire

sealed class WireConnectionState
