// Stand-in for the host platform's ConfigurableWithId: a settings page with an id.
package com.intellij.openapi.options;

public interface ConfigurableWithId extends Configurable {
  String getId();
}
