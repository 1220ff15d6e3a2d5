// Stand-in for the remote-protocol framework's FingerprintJsonManager: keeps the fingerprint of the last session.
package com.jetbrains.rd.fingerprint

class FingerprintJsonManager {
  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    last = fingerprint
  }

  companion object {
    @Volatile
    private var last: ClientFingerprint? = null
  }
}
