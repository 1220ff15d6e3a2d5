package com.intellij.ide.consent;

import com.intellij.ide.license.AccountRecord;

/**
 * A sign-in with a chosen way to sign in: the account store's request and the controller that started it.
 */
final class TaskSession extends ConsentOptions2 {
  private final ClientSessionImpl controller;
  private final AccountRecord request;

  TaskSession(ClientSessionImpl controller, AccountRecord request) {
    this.controller = controller;
    this.request = request;
  }
}
