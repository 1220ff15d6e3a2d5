package com.intellij.ide.bridge;

import com.intellij.ide.consent.ActionFactory;

import javax.swing.JPanel;

/**
 * The corner of a login panel's signed-in card that belongs to the login controller. It builds its content through
 * members reached through the obfuscator's member table.
 */
public final class ConsentWidget extends JPanel {
  private final long key;
  private final ActionFactory model;

  public ConsentWidget(long key, ActionFactory model) {
    this.key = key;
    this.model = model;
  }
}
