package com.intellij.ide.bridge;

/**
 * Flow guard of the notification and app-ready helpers: state() gives the flags they branch on (none on the normal path).
 */
public final class FlowGuard {
  private static int[] flags;

  private FlowGuard() {
  }

  public static int[] state() {
    return flags;
  }
}
