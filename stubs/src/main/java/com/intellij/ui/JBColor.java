// Stand-in for the host platform's JBColor: theme colours from the Swing look and feel.
package com.intellij.ui;

import java.awt.Color;
import javax.swing.UIManager;

public class JBColor extends Color {
  public static final Color PanelBackground = namedColor("Panel.background", new Color(0xF2, 0xF2, 0xF2));
  public static final Color gray = Color.gray;

  private JBColor(int rgb) {
    super(rgb);
  }

  public static Color namedColor(String key, Color defaultColor) {
    Color color = UIManager.getColor(key);
    return color != null ? color : defaultColor;
  }

  public static Color background() {
    return PanelBackground;
  }

  public static Color foreground() {
    return namedColor("Label.foreground", Color.BLACK);
  }
}
