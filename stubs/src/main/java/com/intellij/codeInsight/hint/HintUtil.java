// Stand-in for the host platform's HintUtil: hint colours and the hint label.
package com.intellij.codeInsight.hint;

import java.awt.Color;
import javax.swing.JPanel;

public final class HintUtil {
  private HintUtil() {
  }

  public static Color getInformationColor() {
    return new Color(0xF7, 0xF7, 0xF7);
  }

  public static Color getHintBorderColor() {
    return Color.GRAY;
  }

  public static class HintLabel extends JPanel {
  }
}
