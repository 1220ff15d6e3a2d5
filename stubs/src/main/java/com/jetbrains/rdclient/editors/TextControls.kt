// Stand-in for the remote-protocol framework's binding of editors to the backend's text controls.
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

private val editors = ConcurrentHashMap<TextControlId, Editor>()

/** The host binds an editor it opened for a backend text control. */
fun Editor.bindTextControl(id: TextControlId) {
  editors[id] = this
}

val Editor.textControlId: TextControlId?
  get() = editors.entries.firstOrNull { it.value === this }?.key

fun TextControlId.toEditor(): Editor = editors[this] ?: throw IllegalStateException("no editor for $this")
