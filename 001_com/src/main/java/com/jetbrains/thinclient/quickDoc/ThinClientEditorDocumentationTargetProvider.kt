package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.EditorDocumentationTargetProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.editors.textControlId

/**
 * Gives the documentation at an offset of an editor bound to a backend text control: the backend computes it in a
 * quick documentation session. Each new session ends the one before it.
 */
class ThinClientEditorDocumentationTargetProvider : EditorDocumentationTargetProvider {
  private var current: LifetimeDefinition? = null

  /** The project of the latest request. */
  lateinit var project: Project
    private set

  /** A lifetime for a new documentation session; the previous session's lifetime ends. */
  val nextLifetime: Lifetime
    get() = synchronized(this) {
      current?.terminate()
      LifetimeDefinition().also { current = it }
    }

  override fun documentationTargets(editor: Editor, offset: Int): List<DocumentationTarget> {
    val editorId = editor.textControlId ?: return emptyList()
    project = editor.project ?: return emptyList()
    return listOf(ThinClientDocumentationTarget(this, editorId, offset))
  }
}
