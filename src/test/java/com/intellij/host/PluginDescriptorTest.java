package com.intellij.host;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Each class plugin.xml registers exists and has the host type of the entry point it is registered under. */
class PluginDescriptorTest {
  @Test
  void registeredClassesImplementTheirEntryPoints() throws Exception {
    ClassLoader loader = getClass().getClassLoader();
    for (String[] extension : Launcher.extensions()) {
      String hostType = Launcher.POINTS.get(extension[0]);
      assertNotNull(hostType, "unknown entry point " + extension[0]);
      Class<?> registered = Class.forName(extension[1], false, loader);
      assertTrue(Class.forName(hostType, false, loader).isAssignableFrom(registered), extension[1] + " is no " + hostType);
    }
  }
}
