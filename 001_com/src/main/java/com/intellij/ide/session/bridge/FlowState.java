package com.intellij.ide.session.bridge;

/**
 * Flow guard of the session event handler's dialogs: current() gives the flags they branch on (none on the normal path).
 */
public final class FlowState {
  private static int[] flags;

  private FlowState() {
  }

  public static int[] current() {
    return flags;
  }
}
