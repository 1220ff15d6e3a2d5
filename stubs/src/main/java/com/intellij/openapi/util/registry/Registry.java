// Stand-in for the host platform's Registry: flags read from system properties of the same name.
package com.intellij.openapi.util.registry;

public final class Registry {
  private Registry() {
  }

  public static boolean is(String key) {
    return is(key, false);
  }

  public static boolean is(String key, boolean defaultValue) {
    String value = System.getProperty(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }
}
