package com.jetbrains.thinclient.gatewayLink

import com.intellij.ide.LinkHandler
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.thinclient.CodeWithMeGuestBundle
import com.jetbrains.thinclient.connection.ClientSession2
import com.jetbrains.thinclient.connection3.GuestConnection
import java.net.URI
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.future.future

/**
 * Handles the links the client is opened with: the first starts a connection, each later one moves the
 * connection to its URL. Handling ends when the handler is closed and its connection has ended.
 */
class GatewayLinkHandler : LinkHandler {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  private val events = Channel<LinkEvent>(Channel.UNLIMITED)
  private val tracking: CompletableFuture<Unit> by lazy {
    scope.future {
      val lastConnection = Ref.ObjectRef<ConnectionProcess?>()
      events.consumeAsFlow().collect(ConnectionTrackerCollector(lastConnection, this@GatewayLinkHandler, this))
    }
  }

  val userName: String get() = LocalUserSettings.userName

  override fun handle(link: URI): CompletableFuture<*> {
    events.trySend(NewConnection(link))
    return tracking
  }

  /** Handles no more links once those sent are handled. */
  fun close() {
    events.close()
  }

  suspend fun trackConnection(flow: MutableStateFlow<ClientSession2>, connection: GuestConnection) {
    ConnectionTrackerLoop(this, flow, connection).run()
  }

  /** Connects, then keeps connected to the URL the settings hold, starting over when it changes. */
  suspend fun runConnectionLoop(settingsFlow: MutableStateFlow<ClientSession2>, connection: GuestConnection) {
    connection.connect()
    val isInitialConnection = Ref.BooleanRef().apply { element = true }
    val lifetime = LifetimeDefinition()
    val lifetimes = SequentialLifetimes(lifetime)
    try {
      coroutineScope {
        settingsFlow.collect { settings ->
          GatewayLinkHandlerRunConnectionLoop2(isInitialConnection, settings)(this, lifetimes.next())
        }
      }
    }
    finally {
      lifetime.terminate()
    }
  }

  object Disconnect : LinkEvent()

  class NewConnection(val url: URI) : LinkEvent()

  class ConnectionProcess(val urlFlow: MutableStateFlow<ClientSession2>, val job: Job)

  companion object {
    val logger: Logger = Logger.getInstance(GatewayLinkHandler::class.java)

    // Flow-guard holder.
    private var bundles: Array<CodeWithMeGuestBundle>? = null

    fun getBundles(): Array<CodeWithMeGuestBundle>? = bundles
  }
}
