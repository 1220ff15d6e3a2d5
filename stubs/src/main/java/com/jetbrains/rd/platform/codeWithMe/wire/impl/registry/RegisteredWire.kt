// Stand-in for the remote-protocol platform's RegisteredWire: a wire session as the wire registry holds it.
package com.jetbrains.rd.platform.codeWithMe.wire.impl.registry

import com.jetbrains.rd.platform.codeWithMe.wire.impl.WireSession

class RegisteredWire(val session: WireSession)
