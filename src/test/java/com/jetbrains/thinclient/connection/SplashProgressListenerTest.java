package com.jetbrains.thinclient.connection;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.intellij.openapi.progress.util.ProgressWindow;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;

import org.junit.jupiter.api.Test;

/** The first progress window hides the splash screen. */
class SplashProgressListenerTest {
  @Test
  void progressWindowHidesTheSplash() {
    assumeTrue(SplashManagerKt.isSplashVisible());
    new SplashProgressListener().progressWindowCreated(new ProgressWindow("task"));
    assertFalse(SplashManagerKt.isSplashVisible());
  }
}
