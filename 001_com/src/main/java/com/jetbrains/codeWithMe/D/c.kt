package com.jetbrains.codeWithMe.D

/** The lobby's answer to a join request. */
data class c(
  private val clientId: String,
  private val sessionToken: J?,
  private val relayToken: J?,
  private val peerEndpoint: String?,
  private val relays: List<o>,
  val initialClientName: o?,
  val displayName: o?,
) {
  fun X(): String = clientId

  fun r(): J? = sessionToken

  fun i(): J? = relayToken

  fun C(): String? = peerEndpoint

  fun D(): List<o> = relays

  fun l(): o? = initialClientName

  fun N(): o? = displayName
}
