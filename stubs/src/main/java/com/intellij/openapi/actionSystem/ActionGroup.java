// Stand-in for the host platform's ActionGroup: an action that holds other actions.
package com.intellij.openapi.actionSystem;

public abstract class ActionGroup extends AnAction {
  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
