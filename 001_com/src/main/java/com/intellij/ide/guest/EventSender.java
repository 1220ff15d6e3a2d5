package com.intellij.ide.guest;

import org.jetbrains.annotations.NotNull;

/**
 * Sends the bridge's events; it can be flushed, refreshed and disabled.
 */
public class EventSender {
    private final GuestEventBridge bridge;

    EventSender(@NotNull GuestEventBridge bridge, long key) {
        this.bridge = bridge;
    }
}
