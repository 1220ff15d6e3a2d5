package com.jetbrains.codeWithMe.D

/** A name or address as the lobby sends it. */
data class o(private val value: String) {
  fun D(): String = value
}
