package com.login.ui;

/**
 * Whether someone is signed in (LOGGED_IN, LOGGED_OUT), and the flow-guard flag of the sign-in code: off on the
 * normal path.
 */
public final class SessionState {
    public static final SessionState LOGGED_IN = new SessionState();
    public static final SessionState LOGGED_OUT = new SessionState();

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
