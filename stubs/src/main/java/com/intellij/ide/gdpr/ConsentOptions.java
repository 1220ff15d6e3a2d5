// Stand-in for the host platform's ConsentOptions: the consents the product asks for. The example host ships no
// consent texts, so it knows no consents.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private static final String EAP_FEEDBACK_ID = "eap-feedback";

  private final List<Consent> consents = new ArrayList<>();

  private ConsentOptions() {
  }

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> EAP_FEEDBACK_ID.equals(consent.getId());
  }

  /** The consents that meet the condition, and whether they need to be confirmed again (never here). */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> condition) {
    return new Pair<>(consents.stream().filter(condition).toList(), false);
  }
}
