package com.jetbrains.thinclient.impl.errors

import java.io.IOException

/** A channel to the server could not be had. */
class ChannelException(message: String) : IOException(message)
