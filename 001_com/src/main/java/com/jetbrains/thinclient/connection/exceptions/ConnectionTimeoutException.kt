package com.jetbrains.thinclient.connection.exceptions

/** The host did not answer in time. */
class ConnectionTimeoutException : Exception("Connection timed out")
