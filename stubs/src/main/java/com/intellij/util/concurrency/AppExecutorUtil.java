// Stand-in for the host platform's AppExecutorUtil: the application's shared pool for work off the UI thread.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutorUtil {
  private static final ExecutorService SERVICE = Executors.newCachedThreadPool(task -> {
    Thread thread = new Thread(task, "ApplicationImpl pooled thread");
    thread.setDaemon(true);
    return thread;
  });

  private AppExecutorUtil() {
  }

  public static ExecutorService getAppExecutorService() {
    return SERVICE;
  }
}
