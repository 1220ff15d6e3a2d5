// Stand-in for the host platform's ScreenReader: on when the registry flag of that name is.
package com.intellij.util.ui.accessibility;

import com.intellij.openapi.util.registry.Registry;

public final class ScreenReader {
  private ScreenReader() {
  }

  public static boolean isActive() {
    return Registry.is("ide.support.screenreaders.enabled");
  }
}
