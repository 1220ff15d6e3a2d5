// Stand-in for the host platform's Prefs: the IDE's store of small user settings, kept in java.util.prefs so that
// stored values persist between runs.
package com.intellij.ide;

import java.util.prefs.Preferences;

public final class Prefs {
  private static final Preferences NODE = Preferences.userRoot().node("com/intellij/host/prefs");

  private Prefs() {
  }

  public static String get(String key, String defaultValue) {
    return NODE.get(key, defaultValue);
  }

  public static void put(String key, String value) {
    NODE.put(key, value);
  }

  public static void remove(String key) {
    NODE.remove(key);
  }
}
