package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/**
 * The login dialog: a login panel for the controller, opened from the given place; the panel's finish closes it.
 */
final class ConsentDialogFactory extends DialogWrapper {
  private final long key;
  private final ActionFactory model;
  private final ConsentSource source;
  private final String title;

  ConsentDialogFactory(long key, ActionFactory model, ConsentSource source, String title) {
    super(true);
    this.key = key;
    this.model = model;
    this.source = source;
    this.title = title;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new ConsentPanel(model, key, () -> close(OK_EXIT_CODE), source, title);
  }
}
