// Stand-in for the remote-protocol platform's GuestState: a state a guest's session reports.
package com.jetbrains.rd.platform.codeWithMe.session.state

interface GuestState
