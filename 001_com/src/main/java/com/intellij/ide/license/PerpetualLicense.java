package com.intellij.ide.license;

/**
 * A perpetual licence that covers an earlier version of the product only.
 */
public class PerpetualLicense extends LicenseState {
    public PerpetualLicense(String message) {
        super(message);
    }
}
