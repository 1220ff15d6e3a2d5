package com.jetbrains.thinclient.connection3

/** The connection failed: a message and its details. */
class ConnectionErrorDetails(val message: String, val details: String) : ConnectResult
