// Stand-in for the host platform's ClientSessionsUtil: the current session is the local one (no remote side here).
package com.intellij.openapi.client;

import com.intellij.openapi.application.Application;

public final class ClientSessionsUtil {
  private static final ClientAppSession LOCAL = new ClientAppSession() {
    @Override
    public boolean isLocal() {
      return true;
    }
  };

  private ClientSessionsUtil() {
  }

  public static ClientAppSession getCurrentSession(Application application) {
    return LOCAL;
  }
}
