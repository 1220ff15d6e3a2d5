package com.intellij.ide.consent;

import com.intellij.ui.components.ActionLink;

/**
 * Shows or hides a login panel's skip link as a sign-in starts and ends. It hears the login controller; what it does
 * goes through members reached through the obfuscator's member table.
 */
final class LinkListener implements Listener {
  private final ConsentPanel panel;
  private final ActionLink link;

  LinkListener(ConsentPanel panel, ActionLink link) {
    this.panel = panel;
    this.link = link;
  }
}
