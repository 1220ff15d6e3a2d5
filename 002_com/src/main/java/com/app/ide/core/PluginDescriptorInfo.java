package com.app.ide.core;

import com.app.common.update.UpdateInfo;
import com.app.shared.model.PluginState;

import org.jetbrains.annotations.Nullable;

/**
 * What the licence tree shows of a node: the state of its licence (none when it has none), whether the
 * licence is complete, and the licence update offered for it, if any.
 */
public class PluginDescriptorInfo {
    private final PluginState state;
    private final boolean complete;
    private final UpdateInfo update;

    public PluginDescriptorInfo(@Nullable PluginState state, boolean complete, @Nullable UpdateInfo update) {
        this.state = state;
        this.complete = complete;
        this.update = update;
    }

    @Nullable
    public PluginState getState() {
        return state;
    }

    public boolean isComplete() {
        return complete;
    }

    @Nullable
    public UpdateInfo getUpdate() {
        return update;
    }
}
