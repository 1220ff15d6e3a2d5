package com.intellij.ide.consent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.CardLayout;
import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * The login panel, its dialogs and the login controller fail at load (hidden string tables); the card switch the
 * panel's state callback rests on loads.
 */
class LoginCardsTest {
  /** The panel shows the card named after each new login state. */
  @Test
  void cardsFollowTheLoginState() {
    CardLayout layout = new CardLayout();
    JPanel cards = new JPanel(layout);
    for (ConsentResources state : ConsentResources.values()) {
      cards.add(new JLabel(state.name()), state.name());
    }
    ConsentCallback switcher = new CardSwitcher(null, layout, cards);
    switcher.stateChanged(ConsentResources.LOGGED_IN);
    assertEquals("LOGGED_IN", visible(cards));
    switcher.stateChanged(ConsentResources.LOGGED_OUT);
    assertEquals("LOGGED_OUT", visible(cards));
  }

  private static String visible(JPanel cards) {
    for (Component card : cards.getComponents()) {
      if (card.isVisible()) {
        return ((JLabel) card).getText();
      }
    }
    return null;
  }
}
