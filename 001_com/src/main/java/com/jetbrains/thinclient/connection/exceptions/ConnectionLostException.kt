package com.jetbrains.thinclient.connection.exceptions

/** The connection could not be made again within the retries allowed. */
class ConnectionLostException(val sessionId: String, val retries: Int) :
  Exception("Connection to $sessionId lost after $retries attempts")
