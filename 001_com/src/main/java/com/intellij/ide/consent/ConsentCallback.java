package com.intellij.ide.consent;

/**
 * Hears the login state of a login controller change.
 */
public interface ConsentCallback {
  void stateChanged(ConsentResources state);
}
