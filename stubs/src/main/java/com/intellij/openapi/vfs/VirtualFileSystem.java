// Stand-in for the host platform's VirtualFileSystem: a file system named by its URL protocol.
package com.intellij.openapi.vfs;

public abstract class VirtualFileSystem {
  public abstract String getProtocol();
}
