// Stand-in for the host platform's StartupUtil: isInitialStart is set while the host makes its first start
// (the example host makes none, so it stays null).
package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;

public final class StartupUtil {
  public static volatile CompletableDeferred<Boolean> isInitialStart;

  private StartupUtil() {
  }
}
