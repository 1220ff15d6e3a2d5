// Stand-in for the host platform's entry point that gives the documentation targets at an editor offset.
package com.intellij.platform.backend.documentation;

import com.intellij.openapi.editor.Editor;

import java.util.List;

public interface EditorDocumentationTargetProvider {
  List<? extends DocumentationTarget> documentationTargets(Editor editor, int offset);
}
