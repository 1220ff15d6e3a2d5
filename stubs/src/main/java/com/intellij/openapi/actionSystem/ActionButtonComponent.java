// Stand-in for the host platform's ActionButtonComponent: a toolbar button's pressed/hovered state.
package com.intellij.openapi.actionSystem;

public interface ActionButtonComponent {
  int NORMAL = 0;
  int POPPED = 1;
  int PUSHED = -1;

  int getPopState();
}
