package com.intellij.codeWithMe.i

import com.jetbrains.thinclient.ThinClientId

/** This client's id as the lobby knows it. */
class z private constructor() {
  fun i(): String = ThinClientId.instance.value

  companion object {
    @JvmField
    val i = z()
  }
}
