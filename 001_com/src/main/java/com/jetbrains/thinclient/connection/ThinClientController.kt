package com.jetbrains.thinclient.connection

/** The client's view of the host it works with. */
class ThinClientController(val hostName: String)
