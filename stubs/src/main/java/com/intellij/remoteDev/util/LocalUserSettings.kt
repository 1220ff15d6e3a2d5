// Stand-in for the host platform's LocalUserSettings: the name the user goes by in remote sessions.
package com.intellij.remoteDev.util

object LocalUserSettings {
  @Volatile
  private var name: String? = null

  val userName: String get() = name ?: System.getProperty("user.name", "")

  fun setUserName(userName: String) {
    name = userName
  }
}
