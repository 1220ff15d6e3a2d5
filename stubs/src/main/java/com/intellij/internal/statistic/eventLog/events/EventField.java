// Stand-in for the host platform's usage-statistics EventField: a named field of an event's data.
package com.intellij.internal.statistic.eventLog.events;

public abstract class EventField<T> {
}
