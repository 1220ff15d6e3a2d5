package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the date its verified licence data gives the product of this code.
 */
public class DateQuery {
    private final String code;

    public DateQuery(String code, long key) {
        this.code = code;
    }
}
