// Stand-in for the host platform's HintHint: where and how a hint is drawn.
package com.intellij.ui;

import com.intellij.openapi.editor.Editor;

import java.awt.Color;
import java.awt.Point;

public final class HintHint {
  private final Editor editor;
  private final Point point;
  private Color textBackground;
  private Color borderColor;
  private boolean showImmediately;

  public HintHint(Editor editor, Point point) {
    this.editor = editor;
    this.point = point;
  }

  public HintHint setTextBg(Color color) {
    textBackground = color;
    return this;
  }

  public HintHint setBorderColor(Color color) {
    borderColor = color;
    return this;
  }

  public HintHint setShowImmediately(boolean value) {
    showImmediately = value;
    return this;
  }
}
