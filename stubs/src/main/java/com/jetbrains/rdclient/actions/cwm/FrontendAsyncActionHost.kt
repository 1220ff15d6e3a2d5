// Stand-in for the remote-protocol framework's FrontendAsyncActionHost: expands groups through the backend; with no backend here, the local step runs.
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.ConcurrentHashMap

class FrontendAsyncActionHost private constructor() {
  suspend fun expandActionGroupAsync(presentationFactory: PresentationFactory, context: DataContext, place: String, groupId: String,
                                     isToolbarAction: Boolean, original: suspend () -> List<AnAction>): List<AnAction> = original()

  suspend fun awaitPendingRequests(actionId: String, place: String) {
  }

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, FrontendAsyncActionHost>()

    fun getInstance(session: ClientAppSession): FrontendAsyncActionHost = hosts.computeIfAbsent(session) { FrontendAsyncActionHost() }
  }
}
