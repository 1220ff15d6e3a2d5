package com.jetbrains.thinclient.connection.handshake

/** The protocol version the host speaks: it supports each feature up to that version. */
class HostVersion(val value: Int) {
  fun supports(feature: Int): Boolean = value >= feature
}
