// Stand-in for the host platform's HelpTooltip: a description tooltip installed on a component.
package com.intellij.ide;

import javax.swing.JComponent;

public final class HelpTooltip {
  private static final String KEY = "HelpTooltip";
  private String description;

  public HelpTooltip setDescription(String description) {
    this.description = description;
    return this;
  }

  public void installOn(JComponent component) {
    component.putClientProperty(KEY, this);
    component.setToolTipText(description);
  }

  public static void dispose(JComponent component) {
    if (component.getClientProperty(KEY) != null) {
      component.putClientProperty(KEY, null);
      component.setToolTipText(null);
    }
  }

  /** A Swing tooltip hides by itself when the mouse leaves. */
  public static void hide(JComponent component) {
  }
}
