package com.json.binding;

/**
 * Flow-guard flags of the licence tasks: plain values, off on the normal path.
 */
public final class Flags {
    private static boolean primary;
    private static boolean secondary;

    private Flags() {
    }

    public static boolean primary() {
        return primary;
    }

    public static boolean secondary() {
        return secondary;
    }
}
