package com.jetbrains.thinclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime

/** The listeners of a protocol's extensions in one application session. */
class ClientProtocolExtListenerManager(
  val lifetime: Lifetime,
  val session: ClientAppSession,
  val protocol: Protocol,
  val name: String,
)
