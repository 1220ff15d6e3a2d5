// Stand-in for the host platform's ActionLink: a button drawn as a link that runs its action when clicked.
package com.intellij.ui.components;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import javax.swing.JButton;

public class ActionLink extends JButton {
  public ActionLink(String text, ActionListener action) {
    super(text);
    setBorderPainted(false);
    setContentAreaFilled(false);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addActionListener(action);
  }
}
