// Stand-in for the host platform's SimpleTextAttributes: font style and colour of a text fragment.
package com.intellij.ui;

import java.awt.Color;

public final class SimpleTextAttributes {
  private final int style;
  private final Color foreground;

  public SimpleTextAttributes(int style, Color foreground) {
    this.style = style;
    this.foreground = foreground;
  }
}
