package com.login.ui;

/**
 * What the progress display of a sign-in task shows.
 */
public enum ProgressState {
    /** Nothing is running. */
    INITIAL;

    public static ProgressState initial() {
        return INITIAL;
    }
}
