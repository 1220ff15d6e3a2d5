// Stand-in for the host platform's AppExecutorUtil: the application's background and scheduled executors.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AppExecutorUtil {
  private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(task -> {
    Thread thread = new Thread(task, "app scheduler");
    thread.setDaemon(true);
    return thread;
  });
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(task -> {
    Thread thread = new Thread(task, "app pool");
    thread.setDaemon(true);
    return thread;
  });

  private AppExecutorUtil() {
  }

  public static ScheduledExecutorService getAppScheduledExecutorService() {
    return SCHEDULER;
  }

  public static ExecutorService getAppExecutorService() {
    return EXECUTOR;
  }
}
