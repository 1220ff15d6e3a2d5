// Stand-in for the remote-protocol platform's WireSession: a wire and the lifetime of its session.
package com.jetbrains.rd.platform.codeWithMe.wire.impl

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

class WireSession(val wire: ClientWireImpl, val lifetime: LifetimeDefinition)
