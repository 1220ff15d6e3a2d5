// Stand-in for the remote-protocol framework's BeContextProvider: the screen point of a component context; none is known here.
package com.jetbrains.rd.ui.bindable.views.contextProviders

import com.intellij.openapi.project.Project
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import java.awt.Component

object BeContextProvider {
  fun getPointFromContext(project: Project?, context: BePopupPositionComponentContext, component: Component?): RelativePoint? = null
}
