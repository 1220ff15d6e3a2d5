// Stand-in for the host platform's FileDocumentManager: the documents of open files (no file is open in an editor here).
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

public final class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new FileDocumentManager();

  public static FileDocumentManager getInstance() {
    return INSTANCE;
  }

  public Document getCachedDocument(VirtualFile file) {
    return null;
  }
}
