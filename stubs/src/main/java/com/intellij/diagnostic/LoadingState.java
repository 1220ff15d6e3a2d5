// Stand-in for the host platform's LoadingState: the start stages the host has reached.
package com.intellij.diagnostic;

public enum LoadingState {
  APP_READY;

  private volatile boolean occurred;

  public boolean isOccurred() {
    return occurred;
  }

  /** The host marks the stage when it reaches it. */
  public void setOccurred() {
    occurred = true;
  }
}
