// Stand-in for the frontend's createAppSession: the application session of the host a protocol reaches.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.Protocol

fun createAppSession(hostId: ClientId, application: ApplicationImpl, protocol: Protocol): ClientAppSession = ClientAppSession(hostId, false)
