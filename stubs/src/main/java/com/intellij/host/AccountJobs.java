// Stand-in host: the command-line jobs of the account and licence service (licence activation, the account data
// store, account requests and the session service).
package com.intellij.host;

import com.intellij.ide.bridge.AccountData;
import com.intellij.ide.license.AccountOwner;
import com.intellij.ide.license.AccountRecord;
import com.intellij.ide.license.AccountStore;
import com.intellij.ide.license.LicenseHost;
import com.intellij.ide.license.RemoteProxyService;
import com.intellij.openapi.application.ApplicationManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

final class AccountJobs {
  /** The obfuscator's key the host passes along; the code takes it as given. */
  private static final long KEY = 0L;

  private AccountJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("activate", input -> {
      new LicenseHost().activate(ApplicationManager.getApplication());
      return "licence activation ended";
    });
    jobs.put("account-data", input -> {
      String action = input.length > 0 ? input[0] : "load";
      switch (action) {
        case "store":
          store().storeData(new AccountData(word(input, 1), word(input, 2), word(input, 3)), (byte) 0, KEY);
          return "stored";
        case "get":
          return describe(store().getData(KEY));
        case "clear":
          store().clearState(KEY);
          return "cleared";
        default:
          return describe(AccountStore.loadData(KEY));
      }
    });
    jobs.put("account-request", input -> {
      String action = input.length > 0 ? input[0] : "create";
      switch (action) {
        case "open":
          return store().openRecord(null, KEY, event -> System.out.println("sign-in answer " + event)).get(5, TimeUnit.SECONDS);
        case "load":
          return store().loadRecord((byte) 0, KEY).get(5, TimeUnit.SECONDS);
        case "list":
          return store().loadAsync(KEY).get(5, TimeUnit.SECONDS);
        default:
          AccountRecord record = store().createRecord(null, event -> System.out.println("sign-in answer " + event), (byte) 0, KEY);
          return record.get(5, TimeUnit.SECONDS);
      }
    });
    jobs.put("account-service", input -> {
      RemoteProxyService service = RemoteProxyService.getInstance(KEY);
      String action = input.length > 0 ? input[0] : "handlers";
      String name = word(input, 1);
      switch (action) {
        case "create":
          return service.createHandler(KEY, name, handlerName -> null);
        case "find":
          return service.findHandler(KEY, name);
        case "register":
          return service.registerHandler(name, KEY);
        case "collect":
          return service.runAsyncCollect(KEY).toString();
        case "session-handler":
          return service.getSessionHandler((byte) 0, KEY);
        case "info-source":
          return service.getInfoSource(KEY);
        default:
          return service.listHandlers(KEY);
      }
    });
  }

  /** The account store of this host, with its sign-in client. */
  private static AccountStore store() {
    return new AccountStore(KEY, new AccountOwner());
  }

  private static String word(String[] input, int index) {
    return input.length > index ? input[index] : null;
  }

  private static String describe(AccountData data) {
    return data.getToken() == null ? "not signed in" : "signed in as " + data.getAccountId();
  }
}
