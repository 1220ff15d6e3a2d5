// Stand-in for the remote-protocol platform's SessionException: the host refused the session with an error code.
package com.jetbrains.rd.platform.codeWithMe.session.state

import com.jetbrains.rd.platform.codeWithMe.connector.ConnectorError

class SessionException(val errorCode: ConnectorError) : Exception(errorCode.name), GuestState
