package com.json.state;

import com.json.core.DataKey;

import java.util.Collection;

/**
 * The licence state of a task or of one of its items: the pieces of licence data it holds.
 */
public interface TaskState {
    Collection<DataKey<?>> getKeys();
}
