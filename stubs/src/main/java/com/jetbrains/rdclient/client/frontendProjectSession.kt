// Stand-in for the remote-protocol framework's frontend project session of a project.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application
import java.util.Collections
import java.util.WeakHashMap

private val sessions: MutableMap<Project, ClientProjectSession> = Collections.synchronizedMap(WeakHashMap())

val Project.frontendProjectSession: ClientProjectSession
  get() = sessions.getOrPut(this) { ClientProjectSession(ClientSessionsUtil.getCurrentSession(application), this) }
