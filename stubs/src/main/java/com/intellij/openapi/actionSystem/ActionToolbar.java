// Stand-in for the host platform's ActionToolbar: a toolbar of actions, found from a component inside it.
package com.intellij.openapi.actionSystem;

import java.awt.Component;
import java.awt.Dimension;

public interface ActionToolbar {
  Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new Dimension(22, 22);

  void updateActionsImmediately();

  static ActionToolbar findToolbarBy(Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      if (c instanceof ActionToolbar toolbar) {
        return toolbar;
      }
    }
    return null;
  }
}
