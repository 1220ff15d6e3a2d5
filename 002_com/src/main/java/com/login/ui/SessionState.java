package com.login.ui;

/**
 * Flow-guard flag of the sign-in code: off on the normal path.
 */
public final class SessionState {
    private static boolean disabled;

    private SessionState() {
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static boolean isEnabled() {
        return !disabled;
    }
}
