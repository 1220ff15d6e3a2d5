// Stand-in for the host platform's HttpConfigurable: the proxy settings dialog. A headless host shows none and
// answers as cancelled.
package com.intellij.util.net;

import java.awt.GraphicsEnvironment;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

public final class HttpConfigurable {
  private HttpConfigurable() {
  }

  public static boolean editConfigurable(JComponent parent) {
    if (GraphicsEnvironment.isHeadless()) {
      return false;
    }
    return JOptionPane.showConfirmDialog(parent, "HTTP proxy settings", "Proxy", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
  }
}
