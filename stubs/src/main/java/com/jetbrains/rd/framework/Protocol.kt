// Stand-in for the remote-protocol framework's Protocol: a named protocol over a wire, alive for a lifetime.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.Executor

class Protocol(
  val name: String,
  val serializers: Serializers,
  val identity: Identities,
  val scheduler: Executor,
  val wire: Any,
  val lifetime: Lifetime,
)
