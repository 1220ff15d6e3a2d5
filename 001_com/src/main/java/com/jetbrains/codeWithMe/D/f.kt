package com.jetbrains.codeWithMe.D

/** The request that creates a lobby session: the client's build and id. */
data class f(val build: String, val clientId: String)
