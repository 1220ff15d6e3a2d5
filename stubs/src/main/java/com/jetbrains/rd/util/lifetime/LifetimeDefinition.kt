// Stand-in for the remote-protocol framework's LifetimeDefinition: the lifetime that its owner ends.
package com.jetbrains.rd.util.lifetime

class LifetimeDefinition : Lifetime() {
  fun terminate() = terminateOnce()
}
