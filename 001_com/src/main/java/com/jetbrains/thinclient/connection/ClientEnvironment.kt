package com.jetbrains.thinclient.connection

/** The machine this client runs on, as the host is told of it. */
internal class ClientEnvironment private constructor() {
  fun current(): Environment =
    Environment(System.getProperty("os.name", ""), System.getProperty("os.arch", ""), System.getProperty("java.version", ""))

  class Environment(private val os: String, private val arch: String, private val java: String) {
    fun descriptor(): String = "$os $arch; Java $java"
  }

  companion object {
    val instance = ClientEnvironment()
  }
}
