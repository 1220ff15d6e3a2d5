package com.intellij.ide.consent;

import java.awt.event.KeyAdapter;
import javax.swing.JTextField;

/**
 * Hears the keys typed in a login panel's token field; the panel's answer (sending the token) goes through members
 * reached through the obfuscator's member table.
 */
final class KeyHandler extends KeyAdapter {
  private final ConsentPanel panel;
  private final JTextField field;

  KeyHandler(ConsentPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }
}
