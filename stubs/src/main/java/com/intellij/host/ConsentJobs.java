// Stand-in host: the command-line jobs of the login and consent code (login and consent dialogs, the login panel and
// the login controller).
package com.intellij.host;

import com.intellij.ide.consent.ClientSessionImpl;
import com.intellij.ide.consent.ConsentDialogs;
import com.intellij.ide.consent.ConsentPanel;
import com.intellij.ide.consent.ConsentSource;
import com.intellij.ide.license.AccountListener;
import com.intellij.ide.license.AccountOwner;
import com.intellij.ide.license.AccountStore;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.jetbrains.codewithme.bundle.BundleEntry;

import java.util.Map;
import java.util.concurrent.TimeUnit;

final class ConsentJobs {
  /** The obfuscator's key the host passes along; the code takes it as given. */
  private static final long KEY = 0L;

  /** The caller of the account requests: it prints each answer of the sign-in server. */
  private static final AccountListener LISTENER = event -> System.out.println("sign-in answer " + event);

  private ConsentJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("login-dialog", input -> {
      ConsentDialogs.showWrapperDialog(KEY, store(), source(input), title(input));
      return "login dialog closed";
    });
    jobs.put("login-future", input -> {
      String version = input.length > 0 ? String.join(" ", input) : ApplicationInfoImpl.getShadowInstance().getVersionName();
      return ConsentDialogs.requestConsentFuture(KEY, store(), LISTENER, version).get(30, TimeUnit.SECONDS);
    });
    jobs.put("eap-consent", input -> {
      String version = input.length > 0 ? String.join(" ", input) : ApplicationInfoImpl.getShadowInstance().getVersionName();
      ConsentDialogs.showConsentDialog(KEY, version);
      return "consent dialog closed";
    });
    jobs.put("login-panel", input -> {
      ConsentPanel panel = new ConsentPanel(new ClientSessionImpl(store(), LISTENER), KEY,
                                            () -> System.out.println("login panel finished"), source(input), title(input));
      try {
        return "login panel with " + panel.getComponentCount() + " parts";
      }
      finally {
        panel.dispose();
      }
    });
    jobs.put("login-controller", input -> {
      ClientSessionImpl controller = new ClientSessionImpl(store(), LISTENER);
      String action = input.length > 0 ? input[0] : "accounts";
      switch (action) {
        case "login":
          if (input.length > 1) {
            controller.initialize(new BundleEntry(input[1], null, null), KEY);
          }
          else {
            controller.notifyStatus(true, null, KEY);
          }
          return "login started";
        case "logout":
          controller.disposeHandlers(KEY);
          return "logged out";
        default:
          return controller.requestFuture(KEY).get(5, TimeUnit.SECONDS);
      }
    });
  }

  /** The account store of this host, with its sign-in client. */
  private static AccountStore store() {
    return new AccountStore(KEY, new AccountOwner());
  }

  private static ConsentSource source(String[] input) {
    return input.length > 0 ? ConsentSource.valueOf(input[0]) : ConsentSource.SIMPLE_LOGIN;
  }

  private static String title(String[] input) {
    return input.length > 1 ? input[1] : ApplicationInfoImpl.getShadowInstance().getVersionName();
  }
}
