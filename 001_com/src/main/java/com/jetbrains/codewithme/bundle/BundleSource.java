package com.jetbrains.codewithme.bundle;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

/**
 * A key provider or licence-server call that cannot go on; it also holds the flow-guard bundles
 * that the obfuscated callers read (non-null on their normal path).
 */
public class BundleSource extends Exception {
    private static CodeWithMeGuestBundle[] bundles = new CodeWithMeGuestBundle[0];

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
}
