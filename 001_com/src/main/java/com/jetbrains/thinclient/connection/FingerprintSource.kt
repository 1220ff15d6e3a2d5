package com.jetbrains.thinclient.connection

import java.net.InetAddress
import java.security.MessageDigest

/** What marks this machine and user for the host: a digest of the host name, user and system. */
internal object FingerprintSource {
  fun fingerprint(): String {
    val source = InetAddress.getLocalHost().hostName + '\n' + System.getProperty("user.name") + '\n' + System.getProperty("os.name")
    return MessageDigest.getInstance("SHA-256").digest(source.toByteArray()).joinToString("") { "%02x".format(it) }
  }
}
