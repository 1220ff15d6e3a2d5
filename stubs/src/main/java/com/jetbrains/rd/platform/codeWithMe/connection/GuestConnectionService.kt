// Stand-in for the remote-protocol platform's GuestConnectionService: the guest's connection to a session (no
// session host is rebuilt, so this host registers none).
package com.jetbrains.rd.platform.codeWithMe.connection

import java.net.URI
import kotlinx.coroutines.CoroutineScope

abstract class GuestConnectionService {
  abstract suspend fun connect(uri: URI)

  abstract fun scope(): CoroutineScope
}
