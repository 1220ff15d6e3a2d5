// Stand-in for the host platform's PluginManager: the installed plugins.
package com.intellij.ide.plugins;

import java.util.List;

public final class PluginManager {
  private PluginManager() {
  }

  public static List<IdeaPluginDescriptor> getPlugins() {
    return PluginManagerCore.getPlugins();
  }
}
