// Stand-in for the host platform's AllIcons: the icons called, as blank 16x16 icons.
package com.intellij.icons;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class AllIcons {
  private AllIcons() {
  }

  public static final class Debugger {
    public static final Icon Console = new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
      }

      @Override
      public int getIconWidth() {
        return 16;
      }

      @Override
      public int getIconHeight() {
        return 16;
      }
    };

    private Debugger() {
    }
  }

  public static final class General {
    public static final Icon SuccessLogin = new BlankIcon();
    public static final Icon NotificationWarning = new BlankIcon();

    private General() {
    }
  }

  private static final class BlankIcon implements Icon {
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    @Override
    public int getIconWidth() {
      return 16;
    }

    @Override
    public int getIconHeight() {
      return 16;
    }
  }
}
