package com.intellij.ide.bridge;

import com.intellij.ide.AppLifecycleListener;

/**
 * Listens to the started application and runs its work when the application closes.
 */
final class AppStartListener implements AppLifecycleListener {
  private final Runnable runnable;

  AppStartListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appClosing() {
    runnable.run();
  }
}
