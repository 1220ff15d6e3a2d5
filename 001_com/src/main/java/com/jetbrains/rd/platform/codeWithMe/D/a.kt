package com.jetbrains.rd.platform.codeWithMe.D

import com.intellij.remoteDev.connection.JetBrainsClientDownloadInfo
import com.jetbrains.codeWithMe.D.J
import com.jetbrains.codeWithMe.D.c
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.URI

/** Connects a guest to a session: gives the client download and joins the session. */
interface a {
  fun i(): JetBrainsClientDownloadInfo?

  suspend fun i(gatewayUri: URI, parentLifetime: Lifetime, joinResponseConsumer: (c) -> Unit, sessionTokenConsumer: (J, J) -> Unit): k
}
