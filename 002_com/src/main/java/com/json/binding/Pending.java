package com.json.binding;

import com.app.ide.core.AppContext;
import com.json.core.items.Item;
import com.json.state.TaskState;

import java.io.File;

import org.jetbrains.annotations.Nullable;

/**
 * An item a task checks: its node of the licence tree and its licence state (none while it has no licence).
 */
public class Pending {
    private final Item item;

    public Pending(TaskBase task, Item item, String label, File file) {
        this.item = item;
    }

    @Nullable
    public TaskState getResource() {
        return item.getState();
    }

    public AppContext getContext() {
        return item.getContext();
    }
}
