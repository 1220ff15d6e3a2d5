package com.intellij.ide.bridge;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The welcome dialog of the startup licence flow, made for the flow's context.
 */
final class s extends DialogWrapper {
  private final A context;

  s(long key, A context) {
    super(true);
    this.context = context;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
