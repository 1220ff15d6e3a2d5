// Stand-in for the remote-protocol platform's ConnectionResult: the session ended with an exit code.
package com.jetbrains.rd.platform.codeWithMe.session.state

class ConnectionResult(val exitCode: Int, val message: String?) : GuestState
