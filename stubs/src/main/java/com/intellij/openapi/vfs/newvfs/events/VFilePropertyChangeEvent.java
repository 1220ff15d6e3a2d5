// Stand-in for the host platform's VFilePropertyChangeEvent: a changed file property (name, writability ...).
package com.intellij.openapi.vfs.newvfs.events;

import com.intellij.openapi.vfs.VirtualFile;

public final class VFilePropertyChangeEvent extends VFileEvent {
  private final String propertyName;
  private final Object oldValue;
  private final Object newValue;

  public VFilePropertyChangeEvent(Object requestor, VirtualFile file, String propertyName, Object oldValue, Object newValue) {
    super(requestor, file);
    this.propertyName = propertyName;
    this.oldValue = oldValue;
    this.newValue = newValue;
  }
}
