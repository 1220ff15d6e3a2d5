// Stand-in for the host platform's ModalityState: which modal dialogs code may run under (a visible modal Swing dialog makes the state modal).
package com.intellij.openapi.application

import java.awt.Dialog
import java.awt.Window

class ModalityState private constructor(private val name: String) {
  override fun toString(): String = name

  /** Whether work that may run in [other] must wait while this state lasts. */
  fun dominates(other: ModalityState): Boolean = this === MODAL && other === NON_MODAL

  companion object {
    private val ANY = ModalityState("any")
    private val NON_MODAL = ModalityState("non-modal")
    private val MODAL = ModalityState("modal")

    @JvmStatic
    fun any(): ModalityState = ANY

    @JvmStatic
    fun nonModal(): ModalityState = NON_MODAL

    @JvmStatic
    fun current(): ModalityState =
      if (Window.getWindows().any { it is Dialog && it.isModal && it.isVisible }) MODAL else NON_MODAL
  }
}
