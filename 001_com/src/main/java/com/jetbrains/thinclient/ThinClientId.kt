package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import java.util.UUID

/** The id of this client, and the id under which the host's session is kept on this side. */
object ThinClientId {
  val instance: ClientId = ClientId("ThinClient-" + UUID.randomUUID())

  fun getFakeProtocolId(): ClientId = ClientId("Host")
}
