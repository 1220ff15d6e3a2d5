package com.intellij.ide.consent;

/**
 * Follows the login state for a login panel (the last listener the panel adds). It hears the login controller; what it
 * does goes through members reached through the obfuscator's member table.
 */
final class ConsentListener implements Listener {
  private final ConsentPanel panel;

  ConsentListener(ConsentPanel panel) {
    this.panel = panel;
  }
}
