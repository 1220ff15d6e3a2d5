package com.jetbrains.thinclient.connection

/** How a connection attempt is made: first connection or reconnection. */
class ConnectionSettings(val isReconnect: Boolean)
