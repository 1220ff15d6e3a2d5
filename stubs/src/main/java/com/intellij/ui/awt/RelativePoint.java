// Stand-in for the host platform's RelativePoint: a point in a component's coordinates, or on the screen.
package com.intellij.ui.awt;

import java.awt.Component;
import java.awt.Point;
import javax.swing.SwingUtilities;

public final class RelativePoint {
  private final Component component;
  private final Point point;

  public RelativePoint(Component component, Point point) {
    this.component = component;
    this.point = point;
  }

  public RelativePoint(Point screenPoint) {
    this(null, screenPoint);
  }

  public Component getComponent() {
    return component;
  }

  public Point getPoint() {
    return point;
  }

  public Point getScreenPoint() {
    Point screen = new Point(point);
    if (component != null && component.isShowing()) {
      SwingUtilities.convertPointToScreen(screen, component);
    }
    return screen;
  }
}
