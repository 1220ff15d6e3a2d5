// Stand-in for the host platform's JBUI: sizes scaled to the screen (scale 1 in the example host).
package com.intellij.util.ui;

public final class JBUI {
  private JBUI() {
  }

  public static int scale(int size) {
    return size;
  }
}
