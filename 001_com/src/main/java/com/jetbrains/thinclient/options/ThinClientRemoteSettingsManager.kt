package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/**
 * The backend's settings pages of one session, per project (null: the application's pages). A project's remote
 * settings session is ready once the backend has sent its pages; closing it drops them until they are sent again.
 */
class ThinClientRemoteSettingsManager private constructor() {
  private val sessions = ConcurrentHashMap<Any, List<ThinClientRemoteConfigurable>>()

  fun isRemoteSessionReadyForUse(project: Project?): Boolean = sessions.containsKey(key(project))

  fun forceCloseCurrentRemoteSession(project: Project?) {
    sessions.remove(key(project))
  }

  fun getRemoteConfigurables(project: Project?): List<ThinClientRemoteConfigurable> = sessions[key(project)] ?: emptyList()

  private fun key(project: Project?): Any = project ?: this

  companion object {
    private val managers = ConcurrentHashMap<ClientAppSession, ThinClientRemoteSettingsManager>()

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      managers.computeIfAbsent(session) { ThinClientRemoteSettingsManager() }
  }
}
