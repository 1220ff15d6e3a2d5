package com.jetbrains.thinclient.connection

import java.net.URI

/**
 * The settings of one connection to a session host: the URL it connects to and how often a lost
 * connection is tried again (a negative count retries without end).
 */
data class ClientSession2(val url: URI, val config: Config = Config()) {
  val id: String get() = url.toString()

  fun withUrl(url: URI): ClientSession2 = copy(url = url)

  data class Config(val retries: Int = 3) {
    fun isUnlimited(): Boolean = retries < 0
  }
}
