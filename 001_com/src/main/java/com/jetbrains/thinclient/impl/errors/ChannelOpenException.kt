package com.jetbrains.thinclient.impl.errors

import java.io.IOException
import java.net.URI

/** The web socket to the server did not open. */
class ChannelOpenException(val uri: URI, cause: Throwable) : IOException("Cannot open a channel to $uri", cause)
