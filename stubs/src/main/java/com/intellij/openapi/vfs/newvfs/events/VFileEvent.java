// Stand-in for the host platform's VFileEvent: a change of a file.
package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class VFileEvent {
  protected final Object requestor;
  protected final VirtualFile file;

  protected VFileEvent(Object requestor, VirtualFile file) {
    this.requestor = requestor;
    this.file = file;
  }
}
