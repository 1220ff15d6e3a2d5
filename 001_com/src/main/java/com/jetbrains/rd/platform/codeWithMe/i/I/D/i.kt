package com.jetbrains.rd.platform.codeWithMe.i.I.D

import java.net.URI
import java.net.http.WebSocket

/** The web socket channel of a client to the server of its session. */
class i(val uri: URI, val clientId: String, val socket: WebSocket)
