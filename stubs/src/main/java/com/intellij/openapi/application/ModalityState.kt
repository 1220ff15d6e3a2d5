// Stand-in for the host platform's ModalityState: which modal dialogs code may run under.
package com.intellij.openapi.application

class ModalityState private constructor(private val name: String) {
  override fun toString(): String = name

  companion object {
    private val ANY = ModalityState("any")

    @JvmStatic
    fun any(): ModalityState = ANY
  }
}
