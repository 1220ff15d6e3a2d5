package com.intellij.ide.consent;

import com.intellij.ide.license.AccountResult;

import org.jetbrains.annotations.Nullable;

/**
 * A wait for the sign-in status: what the account store answered first, whether the terms were accepted, and the text
 * shown with it.
 */
final class StatusSession extends ConsentOptions2 {
  private final ClientSessionImpl controller;
  private final AccountResult answer;
  private final long key;
  private final boolean tosAccepted;
  @Nullable private final String info;

  StatusSession(ClientSessionImpl controller, AccountResult answer, long key, boolean tosAccepted, @Nullable String info) {
    this.controller = controller;
    this.answer = answer;
    this.key = key;
    this.tosAccepted = tosAccepted;
    this.info = info;
  }
}
