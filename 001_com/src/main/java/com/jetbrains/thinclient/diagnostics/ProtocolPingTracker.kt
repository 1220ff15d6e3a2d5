package com.jetbrains.thinclient.diagnostics

import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The pings the host measures, while the wire is connected (-1 when not). */
class ProtocolPingTracker(lifetime: Lifetime, model: CodeWithMeDiagnosticsModel, connected: IProperty<Boolean>) {
  val pingDirect: IProperty<Int> = Property(-1)
  val pingUiThread: IProperty<Int> = Property(-1)

  init {
    connected.view(lifetime) { connectionLifetime, isConnected ->
      if (isConnected) {
        model.pingDirect.advise(connectionLifetime) { pingDirect.value = it }
        model.pingUiThread.advise(connectionLifetime) { pingUiThread.value = it }
      }
      else {
        pingDirect.value = -1
        pingUiThread.value = -1
      }
    }
  }
}
