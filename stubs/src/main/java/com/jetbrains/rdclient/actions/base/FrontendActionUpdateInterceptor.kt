// Stand-in for the remote-protocol framework's new action update path; it is off here, and passes each step to the host.
package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession

class FrontendActionUpdateInterceptor {
  suspend fun expandActionGroup(presentationFactory: PresentationFactory, context: DataContext, place: String, group: ActionGroup,
                                isToolbarAction: Boolean, updateSession: SuspendingUpdateSession,
                                original: suspend () -> List<AnAction>): List<AnAction> = original()

  suspend fun updateAction(action: AnAction, event: AnActionEvent, original: suspend () -> Boolean): Boolean = original()

  suspend fun getGroupChildren(group: ActionGroup, event: AnActionEvent, original: suspend () -> Array<AnAction>): Array<AnAction> = original()

  suspend fun <R> runUpdateSessionForInputEvent(actions: List<AnAction>, place: String, context: DataContext,
                                                updateSession: SuspendingUpdateSession, original: suspend (List<AnAction>) -> R): R = original(actions)

  companion object {
    fun isNewActionUpdateEnabled(): Boolean = false
  }
}
