package com.jetbrains.thinclient.connection

import com.intellij.remoteDev.util.onTerminationOrNow
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/** Keeps a client connected to the host its settings name: each connection is handed on while it lasts. */
internal object ConnectionManager {
  suspend fun connect(
    connectionInfoFlow: StateFlow<ClientSession2>,
    isReconnect: Boolean,
    onConnected: (ConnectionHandler, ConnectionState) -> Unit,
  ) {
    val lifetime = LifetimeDefinition()
    try {
      coroutineScope {
        ConnectionLoop(connectionInfoFlow.value, ConnectionDescriptor, ConnectionSettings(isReconnect)) { state ->
          onConnected(ConnectionHandler.initialize(state), state)
          suspendCancellableCoroutine { continuation -> state.lifetime.onTerminationOrNow { continuation.resume(Unit) } }
        }(this, lifetime)
      }
    }
    finally {
      lifetime.terminate()
    }
  }
}
