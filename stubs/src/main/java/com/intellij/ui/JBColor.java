// Stand-in for the host platform's JBColor: theme colours from the Swing look and feel.
package com.intellij.ui;

import java.awt.Color;
import javax.swing.UIManager;

public class JBColor extends Color {
  public static final Color PanelBackground = namedColor("Panel.background", new Color(0xF2, 0xF2, 0xF2));
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);
  public static final Color gray = Color.gray;

  private JBColor(int rgb) {
    super(rgb);
  }

  /** The colour of the light theme (the example host has no dark one). */
  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
  }

  public static JBColor namedColor(String key, Color defaultColor) {
    Color color = UIManager.getColor(key);
    return new JBColor(color != null ? color : defaultColor, defaultColor);
  }

  public static Color border() {
    return namedColor("Component.borderColor", Color.GRAY);
  }

  public static Color background() {
    return PanelBackground;
  }

  public static Color foreground() {
    return namedColor("Label.foreground", Color.BLACK);
  }
}
