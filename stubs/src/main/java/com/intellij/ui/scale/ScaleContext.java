// Stand-in for the host platform's ScaleContext: the screen scale images are drawn for (1 in the example host).
package com.intellij.ui.scale;

public final class ScaleContext {
  private ScaleContext() {
  }

  public static ScaleContext create() {
    return new ScaleContext();
  }
}
