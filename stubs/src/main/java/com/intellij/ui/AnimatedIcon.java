// Stand-in for the host platform's AnimatedIcon: the default busy icon, drawn here as a still 16x16 ring.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class AnimatedIcon implements Icon {
  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    g.setColor(c != null ? c.getForeground() : JBColor.foreground());
    g.drawOval(x + 2, y + 2, 11, 11);
  }

  @Override
  public int getIconWidth() {
    return 16;
  }

  @Override
  public int getIconHeight() {
    return 16;
  }

  public static final class Default extends AnimatedIcon {
    public static final AnimatedIcon INSTANCE = new Default();

    private Default() {
    }
  }
}
