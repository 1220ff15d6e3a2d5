package com.jetbrains.thinclient.connection.errors

/** A connection attempt failed; another attempt may succeed. */
class ConnectionFailedException(message: String) : Exception(message)
