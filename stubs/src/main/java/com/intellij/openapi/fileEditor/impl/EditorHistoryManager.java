// Stand-in for the host platform's EditorHistoryManager: only its marker for files kept in the editor history is called.
package com.intellij.openapi.fileEditor.impl;

public final class EditorHistoryManager {
  private EditorHistoryManager() {
  }

  public interface IncludeInEditorHistoryFile {
  }
}
