// Stand-in for the host platform's ClientAppSession: a client's session with the application.
package com.intellij.openapi.client;

public interface ClientAppSession {
  /** True for the session of this process itself, false for a session with a remote side. */
  boolean isLocal();
}
