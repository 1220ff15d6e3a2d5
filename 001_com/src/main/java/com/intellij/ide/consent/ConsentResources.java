package com.intellij.ide.consent;

/**
 * Whether somebody is signed in; a login panel shows the card named after the state. The class also holds the
 * obfuscator's flow-guard strings that the login code reads: null on the normal path.
 */
public enum ConsentResources {
  LOGGED_OUT,
  LOGGED_IN;

  private static String[] strings;

  public static String[] strings() {
    return strings;
  }

  public static String[] loadStrings() {
    return strings;
  }
}
