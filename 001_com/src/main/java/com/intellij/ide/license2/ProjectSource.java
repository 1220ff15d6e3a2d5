package com.intellij.ide.license2;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

/**
 * A project-side licence source; it also holds the flow-guard bundles that the product licence code reads (null on
 * the normal path). Each source is made for a client, by the client's id.
 */
public class ProjectSource {
    private static CodeWithMeGuestBundle[] bundles;

    private final String clientId;

    public ProjectSource(long key, String clientId) {
        this.clientId = clientId;
    }

    public static CodeWithMeGuestBundle[] getBundles() {
        return bundles;
    }
}
