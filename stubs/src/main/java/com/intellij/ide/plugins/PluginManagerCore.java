// Stand-in for the host platform's PluginManagerCore: the installed plugins, which the example host sets from its
// command line; until it does, plugins are not initialized.
package com.intellij.ide.plugins;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class PluginManagerCore {
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  private static final CompletableFuture<List<IdeaPluginDescriptor>> PLUGINS = new CompletableFuture<>();

  private PluginManagerCore() {
  }

  /** Called by the host once it has loaded the plugins. */
  public static void setPlugins(List<IdeaPluginDescriptor> plugins) {
    PLUGINS.complete(List.copyOf(plugins));
  }

  public static boolean arePluginsInitialized() {
    return PLUGINS.isDone();
  }

  public static List<IdeaPluginDescriptor> getPlugins() {
    return PLUGINS.getNow(List.of());
  }

  /** The enabled plugins, once the plugins are loaded. */
  public CompletableFuture<List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return PLUGINS.thenApply(plugins -> plugins.stream().filter(IdeaPluginDescriptor::isEnabled).toList());
  }
}
