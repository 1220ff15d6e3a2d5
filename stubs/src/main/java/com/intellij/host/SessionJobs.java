// Stand-in host: the command-line jobs of the licence error and expiry dialogs and the licence description text of
// the session event handler.
package com.intellij.host;

import com.intellij.ide.bridge.ErrorOwner;
import com.intellij.ide.events.ClientContext;
import com.intellij.ide.events.SessionEventHandler;
import com.intellij.ide.license.ActivationTicket;
import com.intellij.ide.license.ErrorEvent;
import com.intellij.ide.session.bridge.BridgeSessionEventHandler;

import java.util.Map;

final class SessionJobs {
  /** The obfuscator's key the host passes along; the code takes it as given. */
  private static final long KEY = 0L;

  private SessionJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("licence-dialog", input -> {
      String dialog = input.length > 0 ? input[0] : "allowed";
      boolean specific = input.length > 1 && Boolean.parseBoolean(input[1]);
      boolean alternative = input.length > 2 && Boolean.parseBoolean(input[2]);
      SessionEventHandler handler = handler();
      ClientContext client = new ClientContext() {};
      switch (dialog) {
        case "allowed" -> {
          return "allowed: " + handler.isAllowed(client, specific, alternative, KEY);
        }
        case "try-lock" -> {
          return "locked: " + handler.tryLock(KEY, client, specific, alternative);
        }
        case "lock" -> handler.lock(KEY, client, specific, alternative);
        case "error" -> handler.sendEvent((byte) 0, client, KEY, new ErrorEvent("licence error", null));
        case "unlock" -> handler.unlock(client, KEY);
        default -> {
          return dialog + ": no such dialog; dialogs: allowed, try-lock, lock, error, unlock";
        }
      }
      return "dialog closed";
    });
    jobs.put("licence-details", input -> handler().collectEvents((byte) 0, new ClientContext() {}, KEY,
      new ActivationTicket("ticket", System.currentTimeMillis(), input.length > 0 ? input[0] : "", KEY, "owner", 1, "", "", "")));
    jobs.put("licence-id", input -> handler().formatId((byte) 0, KEY, new ClientContext() {}, input.length > 0 && Boolean.parseBoolean(input[0])));
  }

  /** The session handler for a session whose errors have no owner of their own. */
  private static SessionEventHandler handler() {
    return new BridgeSessionEventHandler(new ErrorOwner() {}, (byte) 0, KEY);
  }
}
