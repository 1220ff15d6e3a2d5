package com.jetbrains.thinclient.lux

import com.intellij.util.application
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** The components the backend shows directly in this client, by their id. */
class LuxClientService {
  class LuxComponent(val id: Int, val panel: JComponent)

  private val components = ConcurrentHashMap<Int, LuxComponent>()

  fun getComponentById(id: Int): LuxComponent? = components[id]

  companion object {
    fun getInstance(): LuxClientService = application.getService(LuxClientService::class.java)!!
  }
}
