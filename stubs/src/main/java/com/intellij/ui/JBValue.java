// Stand-in for the host platform's JBValue: a size scaled for the screen (unscaled here).
package com.intellij.ui;

public final class JBValue {
  private final float value;

  public JBValue(float value) {
    this.value = value;
  }

  public float getFloat() {
    return value;
  }

  public int get() {
    return Math.round(value);
  }
}
