// Stand-in for the host platform's AnActionEvent: the input, place, presentation and data of one action call.
package com.intellij.openapi.actionSystem;

import java.awt.event.InputEvent;

public final class AnActionEvent {
  private final InputEvent inputEvent;
  private final String place;
  private final Presentation presentation;
  private final DataContext dataContext;

  private AnActionEvent(InputEvent inputEvent, String place, Presentation presentation, DataContext dataContext) {
    this.inputEvent = inputEvent;
    this.place = place;
    this.presentation = presentation;
    this.dataContext = dataContext;
  }

  public static AnActionEvent createFromInputEvent(InputEvent event, String place, Presentation presentation, DataContext dataContext,
                                                   boolean isContextMenuAction, boolean isActionToolbar) {
    return new AnActionEvent(event, place, presentation, dataContext);
  }

  public InputEvent getInputEvent() {
    return inputEvent;
  }

  public String getPlace() {
    return place;
  }

  public Presentation getPresentation() {
    return presentation;
  }

  public DataContext getDataContext() {
    return dataContext;
  }
}
