package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdProjectViewPaneModel

/** Binds a project view pane of this client to the backend's model of that pane. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: RdProjectViewPaneModel)
