package com.jetbrains.thinclient.connection.reconnect

/** How long the client waits before it tries a lost connection again. */
object ReconnectSettings {
  private val delay = RetryDelay(1000)

  fun retryDelay(): RetryDelay = delay

  class RetryDelay(private val millis: Long) {
    fun current(): Long = millis
  }
}
