package com.jetbrains.codeWithMe.D

/** A token the lobby hands out. */
data class J(private val value: String) {
  fun i(): String = value
}
