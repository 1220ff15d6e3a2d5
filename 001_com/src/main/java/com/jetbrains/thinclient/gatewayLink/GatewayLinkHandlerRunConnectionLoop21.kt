package com.jetbrains.thinclient.gatewayLink

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.thinclient.connection.ClientSession2
import com.jetbrains.thinclient.connection.ConnectionManager
import com.jetbrains.thinclient.connection2.GatewayConnectionService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** The connection coroutine: connects with the settings and tells the connection service when connected. */
internal class GatewayLinkHandlerRunConnectionLoop21(
  private val isInitialConnection: Ref.BooleanRef,
  private val currentSettings: ClientSession2,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    ConnectionManager.connect(MutableStateFlow(currentSettings), !isInitialConnection.element) { _, _ ->
      isInitialConnection.element = false
      ApplicationManager.getApplication().getService(GatewayConnectionService::class.java)?.sessionHandler()?.connected(currentSettings)
    }
  }
}
