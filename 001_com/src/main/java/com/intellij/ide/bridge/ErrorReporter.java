package com.intellij.ide.bridge;

import com.intellij.ide.license2.ProjectSource;

/**
 * The owner of the licence errors of the account session, for the client its project source names. The session's
 * handler (BridgeSessionEventHandler) shows those errors.
 */
public class ErrorReporter implements ErrorOwner {
  private final ProjectSource source;

  public ErrorReporter(ProjectSource source, byte keyHigh, long key) {
    this.source = source;
  }
}
