package com.intellij.ide.consent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Hears the edits of a login panel's token field; the panel's answer (clearing the error shown on the field) goes
 * through members reached through the obfuscator's member table.
 */
final class DocumentWatcher implements DocumentListener {
  private final ConsentPanel panel;
  private final JTextField field;

  DocumentWatcher(ConsentPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
  }
}
