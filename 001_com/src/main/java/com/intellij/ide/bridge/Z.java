package com.intellij.ide.bridge;

/**
 * Flow guard of the startup licence flow: i() gives the flags the flow branches on (none on the normal path).
 * Its instances are the entries the welcome dialog makes for each client context.
 */
public class Z {
  private static int[] flags;

  public static int[] i() {
    return flags;
  }
}
