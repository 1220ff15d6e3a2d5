// Stand-in for the host platform's usage-statistics FusInputEvent: the input event that started an action.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.AWTEvent;

public class FusInputEvent {
  private final AWTEvent event;

  private FusInputEvent(AWTEvent event) {
    this.event = event;
  }

  public static FusInputEvent from(AWTEvent event) {
    return event != null ? new FusInputEvent(event) : null;
  }
}
