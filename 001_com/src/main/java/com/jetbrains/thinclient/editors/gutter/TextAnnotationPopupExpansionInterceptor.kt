package com.jetbrains.thinclient.editors.gutter

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey

/**
 * The popup of a text annotation in the editor gutter shows the actions the annotation brought with it: the gutter
 * puts them into the popup's data context, and they are shown as they are instead of expanding the group.
 */
object TextAnnotationPopupExpansionInterceptor {
  const val PLACE: String = "TextAnnotationGutterPopup"

  @JvmField
  val ANNOTATION_ACTIONS: DataKey<List<AnAction>> = DataKey.create("textAnnotationActions")

  fun tryIntercept(context: DataContext, place: String, group: ActionGroup): List<AnAction>? {
    if (place != PLACE) return null
    return ANNOTATION_ACTIONS.getData(context)
  }
}
