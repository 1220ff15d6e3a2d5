package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the date of the entry its verified licence data holds under this code.
 */
public class EntryDateQuery {
    private final String code;

    public EntryDateQuery(String code) {
        this.code = code;
    }
}
