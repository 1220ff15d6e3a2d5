package com.intellij.ide.consent;

/**
 * Follows a login the user asked for in a login panel (the panel opened for a manual login). It hears the login
 * controller; what it does goes through members reached through the obfuscator's member table.
 */
final class ActionHandler implements Listener {
  private final ConsentPanel panel;

  ActionHandler(ConsentPanel panel) {
    this.panel = panel;
  }
}
