package com.intellij.ide.bridge;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The startup licence dialog, made for the context of the startup flow.
 */
final class D extends DialogWrapper {
  private final A context;

  D(long key, A context) {
    super(true);
    this.context = context;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
