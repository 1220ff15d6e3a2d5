// Stand-in for the host platform's AllIcons: the icons called, as blank icons (16x16; the plugin logo 40x40).
package com.intellij.icons;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class AllIcons {
  private AllIcons() {
  }

  public static final class Plugins {
    public static final Icon PluginLogo = blank(40);
    public static final Icon Disabled = blank(16);

    private Plugins() {
    }
  }

  private static Icon blank(int size) {
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
      }

      @Override
      public int getIconWidth() {
        return size;
      }

      @Override
      public int getIconHeight() {
        return size;
      }
    };
  }

  public static final class Debugger {
    public static final Icon Console = blank(16);

    private Debugger() {
    }
  }

  public static final class General {
    public static final Icon SuccessLogin = blank(16);
    public static final Icon NotificationWarning = blank(16);

    private General() {
    }
  }
}
