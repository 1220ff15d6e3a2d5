// Stand-in for the host platform's ConfigurablesPatcher: may change the list of settings pages before the settings tree is built.
package com.intellij.ide.actions;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;

import java.util.List;

public interface ConfigurablesPatcher {
  void modifyOriginalConfigurablesList(List<Configurable> originalConfigurables, Project project);
}
