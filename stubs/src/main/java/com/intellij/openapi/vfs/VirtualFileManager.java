// Stand-in for the host platform's VirtualFileManager: the file-change topic and URL building.
package com.intellij.openapi.vfs;

import com.intellij.openapi.vfs.newvfs.BulkFileListener;
import com.intellij.util.messages.Topic;

public final class VirtualFileManager {
  public static final Topic<BulkFileListener> VFS_CHANGES = new Topic<>(BulkFileListener.class);

  private VirtualFileManager() {
  }

  public static String constructUrl(String protocol, String path) {
    return protocol + "://" + path;
  }
}
