package com.json.core.items;

import com.app.ide.core.AppContext;
import com.json.state.TaskState;

import org.jetbrains.annotations.Nullable;

/**
 * Something a licence task checks: the node of the licence tree it belongs to, and its licence state (none when
 * it has no licence).
 */
public interface Item {
    AppContext getContext();

    @Nullable
    TaskState getState();
}
