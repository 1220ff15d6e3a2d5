// Stand-in for the host platform's LayeredIcon: icons painted over each other, each placed in the whole by a
// SwingConstants position (CENTER, NORTH, ..., SOUTH_WEST).
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;
import javax.swing.SwingConstants;

public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] positions;

  public LayeredIcon(int layerCount) {
    icons = new Icon[layerCount];
    positions = new int[layerCount];
  }

  public void setIcon(Icon icon, int layer, int position) {
    icons[layer] = icon;
    positions[layer] = position;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (int layer = 0; layer < icons.length; layer++) {
      Icon icon = icons[layer];
      if (icon == null) {
        continue;
      }
      int free = getIconWidth() - icon.getIconWidth();
      int freeHeight = getIconHeight() - icon.getIconHeight();
      int dx = switch (positions[layer]) {
        case SwingConstants.WEST, SwingConstants.NORTH_WEST, SwingConstants.SOUTH_WEST -> 0;
        case SwingConstants.EAST, SwingConstants.NORTH_EAST, SwingConstants.SOUTH_EAST -> free;
        default -> free / 2;
      };
      int dy = switch (positions[layer]) {
        case SwingConstants.NORTH, SwingConstants.NORTH_WEST, SwingConstants.NORTH_EAST -> 0;
        case SwingConstants.SOUTH, SwingConstants.SOUTH_WEST, SwingConstants.SOUTH_EAST -> freeHeight;
        default -> freeHeight / 2;
      };
      icon.paintIcon(c, g, x + dx, y + dy);
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (Icon icon : icons) {
      width = icon == null ? width : Math.max(width, icon.getIconWidth());
    }
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (Icon icon : icons) {
      height = icon == null ? height : Math.max(height, icon.getIconHeight());
    }
    return height;
  }
}
