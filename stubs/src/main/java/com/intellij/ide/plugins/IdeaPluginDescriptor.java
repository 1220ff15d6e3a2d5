// Stand-in for the host platform's IdeaPluginDescriptor: an installed plugin, its name, the product code of a paid
// plugin (null for a free one) and whether it is enabled.
package com.intellij.ide.plugins;

public class IdeaPluginDescriptor {
  private final String name;
  private final String productCode;
  private volatile boolean enabled;

  public IdeaPluginDescriptor(String name, String productCode, boolean enabled) {
    this.name = name;
    this.productCode = productCode;
    this.enabled = enabled;
  }

  public String getName() {
    return name;
  }

  public String getProductCode() {
    return productCode;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
