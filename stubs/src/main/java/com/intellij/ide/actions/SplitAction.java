// Stand-in for the host platform's SplitAction: the user-data key that forbids splitting a file's editor tab.
package com.intellij.ide.actions;

import com.intellij.openapi.util.Key;

public final class SplitAction {
  public static final Key<Boolean> FORBID_TAB_SPLIT = Key.create("FORBID_TAB_SPLIT");

  private SplitAction() {
  }
}
