package com.intellij.ide.license;

/**
 * A licence whose term has ended.
 */
public class ExpiredLicense extends LicenseState {
    public ExpiredLicense(String message) {
        super(message);
    }
}
