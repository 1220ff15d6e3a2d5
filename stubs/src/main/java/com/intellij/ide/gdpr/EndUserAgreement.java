// Stand-in for the host platform's EndUserAgreement: each product's agreement document and the version the user
// accepted (none here, so the version is unknown until the host records one).
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EndUserAgreement {
  private static final Map<String, Version> ACCEPTED = new ConcurrentHashMap<>();
  private static final Map<String, String> CONTENT = new ConcurrentHashMap<>();

  private EndUserAgreement() {
  }

  public static Version getAcceptedVersion(String productName) {
    return ACCEPTED.getOrDefault(productName, Version.UNKNOWN);
  }

  public static void updateContent(String productName, String text) {
    CONTENT.put(productName, text);
  }
}
