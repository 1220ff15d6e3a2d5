package com.intellij.ide.license;

/**
 * A licence that does not pass a check: it does not verify, does not list this product, or verifies where it must
 * not.
 */
public class LicenseFailure extends LicenseException {
    public LicenseFailure(String message) {
        super(message);
    }
}
