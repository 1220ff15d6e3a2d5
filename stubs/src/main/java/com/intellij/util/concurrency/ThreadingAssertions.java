// Stand-in for the host platform's ThreadingAssertions: checks the thread code runs on.
package com.intellij.util.concurrency;

import java.awt.EventQueue;

public final class ThreadingAssertions {
  private ThreadingAssertions() {
  }

  public static void assertEventDispatchThread() {
    if (!EventQueue.isDispatchThread()) {
      throw new IllegalStateException("Access is allowed from the event dispatch thread only; current: " + Thread.currentThread());
    }
  }

  public static void assertBackgroundThread() {
    if (EventQueue.isDispatchThread()) {
      throw new IllegalStateException("Access from the event dispatch thread is not allowed");
    }
  }
}
