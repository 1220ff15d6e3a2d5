package com.jetbrains.thinclient.connection2

import com.jetbrains.rd.platform.codeWithMe.D.i.s
import com.jetbrains.thinclient.connection.ClientSession2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** The application service of the client's connections: it knows the session that is connected. */
class GatewayConnectionService {
  private val sessionHandler = SessionHandler()

  fun sessionHandler(): SessionHandler = sessionHandler

  class SessionHandler {
    private val session = MutableStateFlow<ClientSession2?>(null)

    fun connected(settings: ClientSession2) {
      session.value = settings
    }

    suspend fun awaitSession(): ClientSession2 = session.filterNotNull().first()
  }

  /** Lets connection attempts wait until the client is in the state they need. */
  class Scheduler {
    private val state = MutableStateFlow(s.D)

    suspend fun awaitReady(needed: s) {
      state.first { it == needed }
    }
  }

  companion object {
    val scheduler = Scheduler()

    // Flow-guard holder of the session keys.
    private var sessionKeys: Array<String?>? = null

    fun sessionKeys(): Array<String?>? = sessionKeys

    fun reset(keys: Array<String?>) {
      sessionKeys = keys
    }
  }
}
