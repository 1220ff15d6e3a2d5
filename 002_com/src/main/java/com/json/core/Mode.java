package com.json.core;

/**
 * A step of a licence task: starting in a mode first applies its own work; the task's state is the mode it is in.
 */
public interface Mode {
    /** The mode of a task whose licences are in order; it has no work of its own. */
    Mode ACTIVE = () -> {
    };

    void apply();
}
