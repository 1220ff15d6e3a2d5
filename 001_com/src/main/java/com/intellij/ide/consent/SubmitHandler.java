package com.intellij.ide.consent;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;

/**
 * Updates a login panel's token form (its text, field and continue button) as a sign-in changes. It hears the login
 * controller; what it does goes through members reached through the obfuscator's member table.
 */
final class SubmitHandler implements Listener {
  private final ConsentPanel panel;
  private final JEditorPane text;
  private final JTextField field;
  private final JButton button;

  SubmitHandler(ConsentPanel panel, JEditorPane text, JTextField field, JButton button) {
    this.panel = panel;
    this.text = text;
    this.field = field;
    this.button = button;
  }
}
