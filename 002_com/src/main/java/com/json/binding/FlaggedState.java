package com.json.binding;

import com.json.state.TaskState;

/**
 * A licence state that may be flagged; only a flagged one lets its task look for the entries still without a
 * licence.
 */
public interface FlaggedState extends TaskState {
    boolean isFlagged();
}
