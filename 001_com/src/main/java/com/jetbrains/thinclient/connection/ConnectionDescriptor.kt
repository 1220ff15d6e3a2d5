package com.jetbrains.thinclient.connection

/** Describes the kind of connection this client makes: straight to the host named by its URL. */
object ConnectionDescriptor {
  const val kind = "Direct"
}
