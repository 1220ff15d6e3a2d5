package com.app.ide.core;

/**
 * Flow-guard flag of the licence list: off on the normal path.
 */
public final class FlowCheck {
    private static boolean active;

    private FlowCheck() {
    }

    public static boolean isActive() {
        return active;
    }
}
