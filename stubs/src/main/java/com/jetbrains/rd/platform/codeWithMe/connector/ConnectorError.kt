// Stand-in for the remote-protocol platform's ConnectorError: why a host refused a guest.
package com.jetbrains.rd.platform.codeWithMe.connector

enum class ConnectorError { UserDeclined, OtherControllerLaunched, GuestLimitReached, Unknown }
