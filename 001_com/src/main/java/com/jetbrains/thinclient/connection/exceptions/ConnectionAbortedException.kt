package com.jetbrains.thinclient.connection.exceptions

/** The user aborted the connection. */
class ConnectionAbortedException : Exception("Connection aborted")
