// Stand-in for the host platform's ExperimentalUI: the new UI is on when the registry flag of that name is.
package com.intellij.ui;

import com.intellij.openapi.util.registry.Registry;

public final class ExperimentalUI {
  private ExperimentalUI() {
  }

  public static boolean isNewUI() {
    return Registry.is("ide.experimental.ui");
  }
}
