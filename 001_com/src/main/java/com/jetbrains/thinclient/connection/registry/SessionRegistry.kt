package com.jetbrains.thinclient.connection.registry

import java.net.URI
import java.util.concurrent.ConcurrentHashMap

/** The service URIs this client has been asked to connect to. */
object SessionRegistry {
  private val uris = ConcurrentHashMap.newKeySet<URI>()

  fun register(uri: URI) {
    uris.add(uri)
  }
}
