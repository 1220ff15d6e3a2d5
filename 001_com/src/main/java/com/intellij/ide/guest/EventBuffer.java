package com.intellij.ide.guest;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the events of one group until the bridge sends them.
 */
public class EventBuffer {
    private final GuestEventBridge bridge;
    private final EventGroup group;
    private final String eventId;
    private final FusInputEvent inputEvent;

    EventBuffer(@NotNull GuestEventBridge bridge, @NotNull EventGroup group, long key, @Nullable String eventId,
                @Nullable FusInputEvent inputEvent) {
        this.bridge = bridge;
        this.group = group;
        this.eventId = eventId;
        this.inputEvent = inputEvent;
    }
}
