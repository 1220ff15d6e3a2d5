// Stand-in for the host platform's Project: an open project.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;

public interface Project extends ComponentManager {
  /** Whether the project has been closed (an open project is not). */
  default boolean isDisposed() {
    return false;
  }
}
