// Stand-in for the host platform's JBInsets: insets scaled to the screen (scale 1 in the example host).
package com.intellij.util.ui;

import java.awt.Insets;

public class JBInsets extends Insets {
  public JBInsets(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }
}
