// Stand-in for the host platform's LicensingFacade: the licence the running IDE holds. This host holds no valid
// licence, so there is none to give.
package com.intellij.ui;

import org.jetbrains.annotations.Nullable;

public class LicensingFacade {
  @Nullable
  public static LicensingFacade getInstance() {
    return null;
  }
}
