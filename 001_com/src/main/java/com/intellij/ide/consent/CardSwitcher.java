package com.intellij.ide.consent;

import java.awt.CardLayout;
import javax.swing.JPanel;

/**
 * Shows the card of a login panel named after the login state. As a listener of the login controller it reacts
 * through members reached through the obfuscator's member table.
 */
final class CardSwitcher implements Listener, ConsentCallback {
  private final ConsentPanel panel;
  private final CardLayout layout;
  private final JPanel cards;

  CardSwitcher(ConsentPanel panel, CardLayout layout, JPanel cards) {
    this.panel = panel;
    this.layout = layout;
    this.cards = cards;
  }

  @Override
  public void stateChanged(ConsentResources state) {
    layout.show(cards, state.name());
  }
}
