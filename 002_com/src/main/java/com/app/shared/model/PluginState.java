package com.app.shared.model;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

/**
 * The state of a node's licence: whether it is disabled, and the date it runs until (none for a licence
 * without end).
 */
public class PluginState {
    private final boolean disabled;
    private final Date date;

    public PluginState(boolean disabled, @Nullable Date date) {
        this.disabled = disabled;
        this.date = date;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Nullable
    public Date getDate() {
        return date;
    }
}
