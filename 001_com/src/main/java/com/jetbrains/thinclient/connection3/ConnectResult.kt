package com.jetbrains.thinclient.connection3

/** What a connect request gives: a connection to make, or an event that ends the request. */
interface ConnectResult {
  val protocolName: String get() = ""

  suspend fun connect() {
  }

  /** Makes the connection and waits until it is made. */
  suspend fun await() = connect()
}
