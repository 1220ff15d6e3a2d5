// Stand-in for the host platform's CommonDataKeys: the data keys called.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public final class CommonDataKeys {
  public static final DataKey<Project> PROJECT = DataKey.create("project");

  private CommonDataKeys() {
  }
}
