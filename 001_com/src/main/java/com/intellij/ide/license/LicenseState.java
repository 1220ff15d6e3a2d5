package com.intellij.ide.license;

/**
 * The state a licence ends in, thrown where a licence cannot be used.
 */
public class LicenseState extends Exception {
    public LicenseState(String message) {
        super(message);
    }
}
