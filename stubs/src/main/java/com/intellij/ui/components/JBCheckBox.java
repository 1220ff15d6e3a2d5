// Stand-in for the host platform's JBCheckBox: a Swing check box (the icon for next to its text is kept, not drawn).
package com.intellij.ui.components;

import javax.swing.Icon;
import javax.swing.JCheckBox;

public class JBCheckBox extends JCheckBox {
  private Icon textIcon;

  public JBCheckBox(String text) {
    super(text);
  }

  public void setTextIcon(Icon icon) {
    textIcon = icon;
  }
}
