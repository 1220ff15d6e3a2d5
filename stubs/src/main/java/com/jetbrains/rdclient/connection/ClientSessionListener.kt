// Stand-in for the frontend's ClientSessionListener: hears when a client's application session is set up.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession)

  companion object {
    val TOPIC = Topic(ClientSessionListener::class.java)
  }
}
