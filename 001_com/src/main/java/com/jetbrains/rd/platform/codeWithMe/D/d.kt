package com.jetbrains.rd.platform.codeWithMe.D

import com.jetbrains.codeWithMe.D.J
import com.jetbrains.codeWithMe.D.c
import com.jetbrains.codeWithMe.D.o
import com.jetbrains.rd.platform.codeWithMe.i.l
import java.net.URI

/** What a guest joined: its id, the server, the tokens, the host's build and the join response. */
data class d(
  val clientId: String,
  val gatewayUri: URI,
  val sessionToken: J?,
  val hostBuildNumber: String,
  val displayName: o?,
  val relayToken: String?,
  val joinResponse: c,
  val joinLink: l,
)
