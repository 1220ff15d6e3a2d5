package com.jetbrains.thinclient.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.jetbrains.rd.actions.ActionProvider
import com.jetbrains.rd.ui.bindable.views.utils.LiveActionGroup
import java.util.Collections
import java.util.WeakHashMap

/**
 * Decides which action groups are expanded through the backend: groups the backend registered and groups whose
 * children it keeps up to date. The decision is kept per group until the backend registers new actions.
 */
class ActionGroupExpansionStrategy {
  private val decisions: MutableMap<ActionGroup, Boolean> = Collections.synchronizedMap(WeakHashMap())

  fun isDelegating(group: ActionGroup): Boolean =
    decisions.getOrPut(group) { group is LiveActionGroup || ActionProvider.getId(group) != null }

  fun afterActionRegistration() {
    decisions.clear()
  }
}
