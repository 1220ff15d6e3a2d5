// Stand-in for the host platform's usage-statistics FusInputEvent: the input event that started an action.
package com.intellij.internal.statistic.eventLog.events;

public class FusInputEvent {
}
