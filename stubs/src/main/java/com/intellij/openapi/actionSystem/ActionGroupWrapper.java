// Stand-in for the host platform's ActionGroupWrapper: a group that wraps another.
package com.intellij.openapi.actionSystem;

public class ActionGroupWrapper extends ActionGroup {
  private final ActionGroup delegate;

  public ActionGroupWrapper(ActionGroup delegate) {
    this.delegate = delegate;
  }

  public ActionGroup getDelegate() {
    return delegate;
  }
}
