package com.intellij.ide.license2;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

/**
 * A project-side licence source; it also holds the flow-guard bundles that the product licence code reads (null on
 * the normal path).
 */
public class ProjectSource {
    private static CodeWithMeGuestBundle[] bundles;

    public static CodeWithMeGuestBundle[] getBundles() {
        return bundles;
    }
}
