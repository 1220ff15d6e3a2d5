// Stand-in for the host platform's PluginLogoApi: plugin logos. No logos are shipped: every plugin has a blank
// logo of the size asked for.
package com.intellij.ide.plugins.newui;

import com.intellij.ide.plugins.IdeaPluginDescriptor;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class PluginLogoApi {
  private PluginLogoApi() {
  }

  public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Object context) {
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
      }

      @Override
      public int getIconWidth() {
        return width;
      }

      @Override
      public int getIconHeight() {
        return height;
      }
    };
  }
}
