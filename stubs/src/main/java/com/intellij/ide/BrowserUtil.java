// Stand-in for the host platform's BrowserUtil: opens a page in the browser. The example host has none: it prints
// the address.
package com.intellij.ide;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) {
    System.out.println("browse " + url);
  }
}
