package com.intellij.ide.bridge;

import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.TimeUnit;

/**
 * The delayed scheduler the app-ready helpers retry through (AppBridgeUtil reaches it by id): runs the task after
 * the delay on the application's scheduler.
 */
public final class Async {
  private Async() {
  }

  public static void runLater(long delayMillis, long key, Runnable task) {
    AppExecutorUtil.getAppScheduledExecutorService().schedule(task, delayMillis, TimeUnit.MILLISECONDS);
  }
}
