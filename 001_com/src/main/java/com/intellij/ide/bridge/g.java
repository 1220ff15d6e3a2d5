package com.intellij.ide.bridge;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The notice dialog of the startup licence flow: shows one message.
 */
final class g extends DialogWrapper {
  private final String message;

  g(long key, String message) {
    super(true);
    this.message = message;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(message);
  }
}
