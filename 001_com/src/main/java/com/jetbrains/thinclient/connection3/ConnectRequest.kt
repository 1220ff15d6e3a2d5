package com.jetbrains.thinclient.connection3

import java.net.URI

/** A request to connect, under a name, to an endpoint. */
data class ConnectRequest(val name: String, val endpoint: URI)
