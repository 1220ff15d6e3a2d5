package com.jetbrains.codeWithMe.D

/** The request to join a lobby session. */
data class v(
  val build: String,
  val clientId: String,
  val gatewayServerBuild: o?,
  val quicEndpoint: o?,
  val capabilities: List<String>,
  val userMoniker: o?,
)
