// Stand-in for the host platform's Consent: one agreement the user can give or refuse, known by its id.
package com.intellij.ide.gdpr;

public final class Consent {
  private final String id;

  public Consent(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
