// Stand-in for the remote-protocol platform's FatalConnectionException: a connection error no retry can mend.
package com.jetbrains.rd.platform.codeWithMe.connection.errors

class FatalConnectionException(message: String?) : Exception(message)
