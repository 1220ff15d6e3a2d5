// Stand-in for the host platform's link handler point: the IDE hands each link it is opened with to the
// registered handler and waits for the returned future.
package com.intellij.ide

import java.net.URI
import java.util.concurrent.CompletableFuture

interface LinkHandler {
  fun handle(link: URI): CompletableFuture<*>
}
