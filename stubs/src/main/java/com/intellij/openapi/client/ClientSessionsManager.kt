// Stand-in for the host platform's ClientSessionsManager: the client sessions of an application or project.
package com.intellij.openapi.client

import com.intellij.openapi.Disposable

class ClientSessionsManager {
  private val sessions = java.util.concurrent.CopyOnWriteArrayList<Any>()

  fun registerSession(disposable: Disposable, session: Any) {
    sessions.add(session)
  }
}
