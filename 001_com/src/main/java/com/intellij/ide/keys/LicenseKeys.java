package com.intellij.ide.keys;

/**
 * The keys licences are verified with. No public key is shipped, so there is none to give and every licence key
 * fails verification.
 */
public final class LicenseKeys {
    private static final LicenseKeys INSTANCE = new LicenseKeys();

    private LicenseKeys() {
    }

    public static LicenseKeys getInstance() {
        return INSTANCE;
    }

    public String getPublicKeyText() {
        return null;
    }
}
