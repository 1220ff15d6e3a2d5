// Stand-in for the remote-protocol platform's RecoverableConnectionException: a connection error a retry may mend.
package com.jetbrains.rd.platform.codeWithMe.connection.errors

class RecoverableConnectionException(message: String?) : Exception(message)
