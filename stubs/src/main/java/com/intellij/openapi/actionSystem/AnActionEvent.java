// Stand-in for the host platform's AnActionEvent: the input, presentation and data of one action call.
package com.intellij.openapi.actionSystem;

import java.awt.event.InputEvent;

public final class AnActionEvent {
  private final InputEvent inputEvent;
  private final Presentation presentation;
  private final DataContext dataContext;

  private AnActionEvent(InputEvent inputEvent, Presentation presentation, DataContext dataContext) {
    this.inputEvent = inputEvent;
    this.presentation = presentation;
    this.dataContext = dataContext;
  }

  public static AnActionEvent createFromInputEvent(InputEvent event, String place, Presentation presentation, DataContext dataContext,
                                                   boolean isContextMenuAction, boolean isActionToolbar) {
    return new AnActionEvent(event, presentation, dataContext);
  }

  public InputEvent getInputEvent() {
    return inputEvent;
  }

  public Presentation getPresentation() {
    return presentation;
  }

  public DataContext getDataContext() {
    return dataContext;
  }
}
