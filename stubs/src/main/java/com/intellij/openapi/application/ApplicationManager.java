// Stand-in for the host platform's ApplicationManager: gives the one application of this host.
package com.intellij.openapi.application;

import com.intellij.openapi.application.impl.ApplicationImpl;

public final class ApplicationManager {
  private static final Application APPLICATION = new ApplicationImpl();

  private ApplicationManager() {
  }

  public static Application getApplication() {
    return APPLICATION;
  }
}
