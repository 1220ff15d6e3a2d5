package com.jetbrains.thinclient.connection.exceptions

/** A connection error that no retry can mend. */
class FatalConnectionException(message: String?) : Exception(message)
