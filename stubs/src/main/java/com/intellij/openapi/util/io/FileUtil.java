// Stand-in for the host platform's FileUtil: path prefix test on '/'-separated paths.
package com.intellij.openapi.util.io;

public final class FileUtil {
  private FileUtil() {
  }

  public static boolean startsWith(String path, String prefix) {
    if (!path.startsWith(prefix)) {
      return false;
    }
    return path.length() == prefix.length() || prefix.endsWith("/") || path.charAt(prefix.length()) == '/';
  }
}
