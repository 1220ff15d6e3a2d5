package com.jetbrains.codewithme.bundle;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

/**
 * A key provider or licence-server call that cannot go on; it also holds the flow-guard bundles
 * and flags that the obfuscated callers read (bundles non-null, flags false on their normal path).
 */
public class BundleSource extends Exception {
    private static CodeWithMeGuestBundle[] bundles = new CodeWithMeGuestBundle[0];
    private static boolean counterDisabled;
    private static boolean checksSkipped;

    public BundleSource(String message) {
        super(message);
    }

    public BundleSource(Throwable cause) {
        super(cause);
    }

    public static CodeWithMeGuestBundle[] getBundles() {
        return bundles;
    }

    public static CodeWithMeGuestBundle[] getBundle() {
        return bundles;
    }

    public static CodeWithMeGuestBundle[] bundles() {
        return bundles;
    }

    public static boolean isCounterDisabled() {
        return counterDisabled;
    }

    public static boolean skipChecks() {
        return checksSkipped;
    }
}
