// Stand-in for the remote-protocol platform's usage statistics of sessions: this host records no statistics.
package com.jetbrains.rd.platform.codeWithMe.statistics

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    fun onReconnection(sessionId: String, pingDirect: Int, pingUiThread: Int) {
    }

    fun onGuestConnected(sessionId: String, connectionKind: String, hostSessionId: String, pingDirect: Int, pingUiThread: Int) {
    }
  }
}
