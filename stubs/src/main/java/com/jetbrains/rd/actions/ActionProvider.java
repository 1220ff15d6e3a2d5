// Stand-in for the remote-protocol framework's ActionProvider: the backend id of an action; no backend actions are known here.
package com.jetbrains.rd.actions;

import com.intellij.openapi.actionSystem.AnAction;

public final class ActionProvider {
  private ActionProvider() {
  }

  public static String getId(AnAction action) {
    return null;
  }
}
