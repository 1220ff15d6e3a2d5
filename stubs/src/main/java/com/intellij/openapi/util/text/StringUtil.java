// Stand-in for the host platform's StringUtil: the string helpers called.
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() {
  }

  public static String first(String text, int maxLength, boolean appendEllipsis) {
    return text.length() > maxLength ? text.substring(0, maxLength) + (appendEllipsis ? "..." : "") : text;
  }

  public static boolean isEmpty(String text) {
    return text == null || text.isEmpty();
  }

  public static boolean isNotEmpty(String text) {
    return text != null && !text.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.trim().isEmpty();
  }
}
