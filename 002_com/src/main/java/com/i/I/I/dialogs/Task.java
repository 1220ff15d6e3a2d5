package com.i.I.I.dialogs;

/**
 * A task that can be executed.
 */
interface Task {

    /** Execute the task. */
    void execute();
}
