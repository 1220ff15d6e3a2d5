// Stand-in for the host platform's ActionUtil: updates an action before it is performed.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

public final class ActionUtil {
  private ActionUtil() {
  }

  /** Updates the action for the event; true when it is enabled. */
  public static boolean lastUpdateAndCheckDumb(AnAction action, AnActionEvent event, boolean visibilityMatters) {
    action.update(event);
    return event.getPresentation().isEnabled();
  }

  public static void performDumbAwareWithCallbacks(AnAction action, AnActionEvent event, Runnable perform) {
    perform.run();
  }
}
