// Stand-in for the remote-protocol platform's connection properties: where and how a client reaches a session.
package com.jetbrains.rd.platform.codeWithMe.connection

data class ConnectionProperties(
  val endpoint: Endpoint?,
  val clientSettings: Map<String, String>,
  val address: String?,
  private val id: String,
  private val kind: String,
  val hostFeatureEnabled: Boolean = false,
) {
  data class Endpoint(val url: String)

  fun sessionId(): String = id

  fun connectionKind(): String = kind
}
