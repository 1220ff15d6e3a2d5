// Stand-in for the host platform's IdeBundle: its texts are not shipped, so a key is its own text,
// followed by its parameters.
package com.intellij.ide;

import java.util.Arrays;

public final class IdeBundle {
  private IdeBundle() {
  }

  public static String message(String key, Object... params) {
    return params.length == 0 ? key : key + " " + Arrays.toString(params);
  }
}
