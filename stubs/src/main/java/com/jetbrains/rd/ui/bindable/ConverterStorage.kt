// Stand-in for the remote-protocol framework's ConverterStorage: the views of a session's control models by data id.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

class ConverterStorage private constructor() {
  private val components = ConcurrentHashMap<String, JComponent>()

  fun tryGetComponentByDataId(dataId: String): JComponent? = components[dataId]

  companion object {
    private val storages = ConcurrentHashMap<ClientAppSession, ConverterStorage>()

    fun getInstance(session: ClientAppSession): ConverterStorage = storages.computeIfAbsent(session) { ConverterStorage() }
  }
}
