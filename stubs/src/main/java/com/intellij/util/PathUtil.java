// Stand-in for the host platform's PathUtil: the last name of a '/'-separated path.
package com.intellij.util;

public final class PathUtil {
  private PathUtil() {
  }

  public static String getFileName(String path) {
    String trimmed = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
    return trimmed.substring(trimmed.lastIndexOf('/') + 1);
  }
}
