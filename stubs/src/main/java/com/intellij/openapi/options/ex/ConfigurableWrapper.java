// Stand-in for the host platform's ConfigurableWrapper: a settings page registered by id, with a marker text; a composite one filters its children.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableWithId;

import java.util.function.Predicate;

public class ConfigurableWrapper implements ConfigurableWithId {
  private final String id;
  private String markerText;

  public ConfigurableWrapper(String id) {
    this.id = id;
  }

  @Override
  public String getId() {
    return id;
  }

  public String getMarkerText() {
    return markerText;
  }

  public void setMarkerText(String markerText) {
    this.markerText = markerText;
  }

  public static class CompositeWrapper extends ConfigurableWrapper {
    private Predicate<Configurable> filter = configurable -> true;

    public CompositeWrapper(String id) {
      super(id);
    }

    public void setFilter(Predicate<Configurable> filter) {
      this.filter = filter;
    }
  }
}
