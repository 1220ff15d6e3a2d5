package com.intellij.ide.consent;

/**
 * Where a login dialog is opened from: the early-access feedback request, a login the user asked for, or a plain
 * login. It decides the panel's title and first card; those members are reached through the obfuscator's member table.
 */
public enum ConsentSource {
  EAP_FEEDBACK,
  MANUAL_LOGIN,
  SIMPLE_LOGIN
}
