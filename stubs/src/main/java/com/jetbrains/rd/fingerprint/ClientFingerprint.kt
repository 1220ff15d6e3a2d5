// Stand-in for the remote-protocol framework's ClientFingerprint: what identifies a client to a session host.
package com.jetbrains.rd.fingerprint

import java.net.URI

data class ClientFingerprint(val uri: URI, val source: String) {
  companion object {
    @JvmStatic
    fun from(uri: URI, source: String): ClientFingerprint = ClientFingerprint(uri, source)
  }
}
