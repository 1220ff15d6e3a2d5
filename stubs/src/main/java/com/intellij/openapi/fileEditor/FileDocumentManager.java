// Stand-in for the host platform's FileDocumentManager: the documents of open files (none are open here).
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Map;
import java.util.WeakHashMap;

public final class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new FileDocumentManager();
  private final Map<VirtualFile, Document> documents = new WeakHashMap<>();

  public static FileDocumentManager getInstance() {
    return INSTANCE;
  }

  public synchronized Document getCachedDocument(VirtualFile file) {
    return documents.get(file);
  }
}
