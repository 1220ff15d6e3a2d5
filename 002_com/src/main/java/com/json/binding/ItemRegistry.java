package com.json.binding;

import com.json.core.DataKey;
import com.json.state.TaskState;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The licence state a task started a check with, under the task's name.
 */
public class ItemRegistry {
    private final String label;
    private final TaskState resource;

    public ItemRegistry(TaskBase task, @Nullable TaskState resource) {
        this.label = task.getConfig().getName();
        this.resource = resource;
    }

    @Nullable
    public TaskState getResource() {
        return resource;
    }

    public String getLabel() {
        return label;
    }

    /** The pieces of licence data of the state (none without a state). */
    public Collection<DataKey<?>> getKeys() {
        return resource == null ? List.of() : resource.getKeys();
    }
}
