// Stand-in for the host platform's AccessibleContextUtil: accessible names joined from several texts.
package com.intellij.util.ui.accessibility;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class AccessibleContextUtil {
  private AccessibleContextUtil() {
  }

  public static String combineAccessibleStrings(String first, String separator, String second) {
    return Stream.of(first, second).filter(Objects::nonNull).filter(text -> !text.isEmpty()).collect(Collectors.joining(separator));
  }
}
