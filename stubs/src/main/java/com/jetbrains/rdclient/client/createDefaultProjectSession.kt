// Stand-in for the frontend's createDefaultProjectSession: the session of the default project (which holds no
// services in this host).
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ComponentManager

fun createDefaultProjectSession(appSession: ClientAppSession): ClientProjectSession =
  ClientProjectSession(appSession, object : ComponentManager {
    override fun <T> getService(serviceClass: Class<T>): T? = null
  })
