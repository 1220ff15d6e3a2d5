package com.jetbrains.codeWithMe.D

/** A lobby session: its features, STUN and TURN servers, the host's build and the server's. */
data class I(
  private val features: Set<d>,
  private val stunTurnServers: List<iF>?,
  private val hostBuild: String,
  private val serverBuild: String?,
) {
  fun D(): Set<d> = features

  fun i(): List<iF>? = stunTurnServers

  fun Q(): String = hostBuild

  fun N(): String? = serverBuild
}
