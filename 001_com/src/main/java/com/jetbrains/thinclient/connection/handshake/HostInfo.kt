package com.jetbrains.thinclient.connection.handshake

/** What the host tells about itself on connection: its version and the thumbprint of its certificate. */
data class HostInfo(val version: HostVersion, val thumbprint: String?)
