package com.jetbrains.thinclient.connection

/** Called once the host has authenticated the wire: the connector is connected. */
internal class WireAuthCallback(private val connector: ThinClientConnector) : () -> Unit {
  override fun invoke() = connector.markConnected()
}
