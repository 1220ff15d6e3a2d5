package com.intellij.ide.consent;

import javax.swing.JComponent;

/**
 * Shows or hides the row of a login panel that says a sign-in is running (with its cancel link). It hears the login
 * controller; what it does goes through members reached through the obfuscator's member table.
 */
final class ExpandHandler implements Listener {
  private final ConsentPanel panel;
  private final JComponent row;

  ExpandHandler(ConsentPanel panel, JComponent row) {
    this.panel = panel;
    this.row = row;
  }
}
