// Stand-in for the host platform's VersionComparatorUtil: compares dotted version strings part by part.
package com.intellij.util.text;

public final class VersionComparatorUtil {
  private VersionComparatorUtil() {
  }

  public static int compare(String v1, String v2) {
    String[] a = v1.split("[.\\-]");
    String[] b = v2.split("[.\\-]");
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      String x = i < a.length ? a[i] : "0";
      String y = i < b.length ? b[i] : "0";
      int result = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }
}
