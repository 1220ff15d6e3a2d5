package com.json.binding;

/**
 * How the licence of a task stands after a check.
 */
public enum Status {
    /** The task has no licence state. */
    MISSING,
    /** The task's licence state is one the host already lists. */
    TRACKED,
    /** The task has a licence state the host does not list yet: it is still to be applied. */
    APPLIED;

    /** Whether the task has a licence state at all. */
    public boolean isOk() {
        return this != MISSING;
    }
}
