// Stand-in for the host platform's SystemInfoRt: facts about the operating system.
package com.intellij.openapi.util;

import java.util.Locale;

public final class SystemInfoRt {
  public static final boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");

  private SystemInfoRt() {
  }
}
