package com.intellij.ide.consent;

/**
 * Follows the sign-in requests of a login panel's controller (the first listener the panel adds). It hears the login
 * controller; what it does goes through members reached through the obfuscator's member table.
 */
final class StatusListener implements Listener {
  private final ConsentPanel panel;

  StatusListener(ConsentPanel panel) {
    this.panel = panel;
  }
}
