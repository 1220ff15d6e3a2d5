package com.plugin.license.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.app.ide.core.AppContext;
import com.json.binding.Callback;
import com.login.ui.SessionState;
import com.plugin.license.core.login.DefaultAccountSession;

import org.junit.jupiter.api.Test;

/**
 * What the trial start rests on (TrialDialogPresenter fails at load: hidden string table).
 */
class TrialRulesTest {
  /** Nobody is signed in, so the trial would not be taken from an account, and its credentials carry no e-mail. */
  @Test
  void sessionWithoutSignInIsLoggedOut() {
    DefaultAccountSession session = new DefaultAccountSession(null, Callback.OTHER);
    assertEquals(SessionState.LOGGED_OUT, session.getState());
    assertNull(session.getCredentials().getEmail());
  }

  /** The licensing pages: the trial page needs a platform, values are encoded, a renewal is marked; the build number is the baseline. */
  @Test
  void linksAndBuildNumber() {
    AgreementState state = new AgreementState("http://localhost:8080", "243.21565.1");
    AgreementState.Links links = state.getLinks();
    assertEquals(243, state.getBuildInfo().getNumber());
    assertEquals(0, new AgreementState("http://localhost", "SNAPSHOT").getBuildInfo().getNumber());
    assertEquals(0, new AgreementState("http://localhost", "").getBuildInfo().getNumber());
    assertNull(links.getTrialLinks().trialUrl(null, "243", 0L, "a@b.c"));
    assertEquals("http://localhost:8080/trial?platform=p+1&build=243&email=a%40b.c", links.getTrialLinks().trialUrl("p 1", "243", 0L, "a@b.c"));
    assertEquals("http://localhost:8080/trial?platform=p&build=243", links.getTrialLinks().trialUrl("p", "243", 0L, null));
    assertEquals("http://localhost:8080/buy?product=PR", links.purchaseUrl(AppContext.create(0L, "PR", null), false));
    assertEquals("http://localhost:8080/buy?product=PR&renew=true", links.purchaseUrl(AppContext.create(0L, "PR", null), true));
  }
}
