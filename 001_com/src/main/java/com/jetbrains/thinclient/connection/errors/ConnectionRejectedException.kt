package com.jetbrains.thinclient.connection.errors

/** The host rejected the connection. */
class ConnectionRejectedException(val reason: String) : Exception(reason)
