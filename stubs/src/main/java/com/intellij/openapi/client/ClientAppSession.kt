// Stand-in for the host platform's ClientAppSession: the application-level session of one client, local or remote.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import kotlinx.coroutines.CoroutineScope

open class ClientAppSession(val clientId: ClientId, val isLocal: Boolean) {
  open fun registerComponents() {
  }

  open fun preloadServices(scope: CoroutineScope) {
  }
}
