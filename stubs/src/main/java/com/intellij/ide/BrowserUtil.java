// Stand-in for the host platform's BrowserUtil: opens an address in the system browser where the desktop allows it.
package com.intellij.ide;

import com.intellij.openapi.diagnostic.Logger;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) {
    if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      return;
    }
    try {
      Desktop.getDesktop().browse(URI.create(url));
    }
    catch (IOException e) {
      Logger.getInstance(BrowserUtil.class).warn("cannot open " + url, e);
    }
  }
}
