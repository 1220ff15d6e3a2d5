package com.intellij.codeWithMe.i

import com.jetbrains.codeWithMe.D.I
import com.jetbrains.codeWithMe.D.c
import com.jetbrains.codeWithMe.D.f
import com.jetbrains.codeWithMe.D.v
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI

/**
 * Makes lobby clients. A client reaches its server over HTTP; the lobby's answers are the server's, which is not
 * part of this program, so a request ends with the connection error, or with an error for the answer it cannot read.
 */
class g private constructor() {
  fun i(serverUri: URI): S = Http(serverUri)

  private class Http(private val serverUri: URI) : S {
    override fun i(): Any = serverUri

    override fun i(request: f): I = send(request)

    override fun i(request: v): c = send(request)

    private fun send(request: Any): Nothing {
      val connection = serverUri.toURL().openConnection() as HttpURLConnection
      try {
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(request.toString().toByteArray()) }
        throw IOException("Lobby server at $serverUri answered " + connection.responseCode + " in a form this client does not read")
      }
      finally {
        connection.disconnect()
      }
    }
  }

  companion object {
    @JvmField
    val D = g()
  }
}
