// Stand-in for the host platform's ClientId: the id of a client of the IDE (local or remote).
package com.intellij.codeWithMe

import com.intellij.openapi.Disposable
import java.util.concurrent.ConcurrentHashMap

data class ClientId(val value: String) {
  companion object {
    private val fakeLocalIds = ConcurrentHashMap.newKeySet<ClientId>()

    /** The client the current code runs for; none in this host. */
    val currentOrNull: ClientId? get() = null

    /** Treats [id] as a local client. */
    fun addFakeLocalId(id: ClientId, disposable: Disposable) {
      fakeLocalIds.add(id)
    }
  }
}
