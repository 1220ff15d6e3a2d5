// Stand-in for the host platform's FileStatus: a file's version-control status.
package com.intellij.openapi.vcs;

public final class FileStatus {
  public static final FileStatus NOT_CHANGED = new FileStatus("NOT_CHANGED");

  private final String id;

  private FileStatus(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  @Override
  public String toString() {
    return id;
  }
}
