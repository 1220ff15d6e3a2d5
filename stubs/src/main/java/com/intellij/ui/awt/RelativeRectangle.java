// Stand-in for the host platform's RelativeRectangle: a rectangle at a relative point.
package com.intellij.ui.awt;

import java.awt.Component;
import java.awt.Dimension;

public final class RelativeRectangle {
  private final RelativePoint point;
  private final Dimension dimension;

  public RelativeRectangle(RelativePoint point, Dimension dimension) {
    this.point = point;
    this.dimension = dimension;
  }

  public RelativePoint getPoint() {
    return point;
  }

  public Dimension getDimension() {
    return dimension;
  }

  public Component getComponent() {
    return point.getComponent();
  }
}
