package com.intellij.ide.consent;

import javax.swing.JTextField;

/**
 * Updates a login panel's token field as a sign-in changes. It hears the login controller; what it does goes through
 * members reached through the obfuscator's member table.
 */
final class FieldWatcher implements Listener {
  private final ConsentPanel panel;
  private final JTextField field;

  FieldWatcher(ConsentPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }
}
