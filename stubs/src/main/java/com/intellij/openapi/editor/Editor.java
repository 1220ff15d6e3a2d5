// Stand-in for the host platform's Editor: its project and caret.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

public interface Editor {
  Project getProject();

  CaretModel getCaretModel();
}
