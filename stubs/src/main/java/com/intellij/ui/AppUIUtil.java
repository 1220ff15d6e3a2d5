// Stand-in for the host platform's AppUIUtil: the application's icon. The example host ships none.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;

import javax.swing.Icon;

public final class AppUIUtil {
  private AppUIUtil() {
  }

  /** The application icon at the size, or null when the product has none. */
  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return null;
  }
}
