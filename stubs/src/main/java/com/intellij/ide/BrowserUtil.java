// Stand-in for the host platform's BrowserUtil: opens a page in the browser, or prints it where there is none.
package com.intellij.ide;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) {
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      try {
        Desktop.getDesktop().browse(URI.create(url));
        return;
      }
      catch (IOException ignored) {
      }
    }
    System.out.println("open in browser: " + url);
  }
}
