// Stand-in for the remote-protocol platform's ConnectionInfo: the resolved properties of a connection.
package com.jetbrains.rd.platform.codeWithMe.connection

data class ConnectionInfo(val properties: ConnectionProperties)
