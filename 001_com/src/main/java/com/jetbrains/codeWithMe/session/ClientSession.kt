package com.jetbrains.codeWithMe.session

import java.net.URI

/** A session of a client with a host: its name and, when it has one, its URL. */
class ClientSession(val name: String, private val url: URI?) {
  fun url(): URI? = url
}
