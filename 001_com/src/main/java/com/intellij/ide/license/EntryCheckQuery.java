package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} whether its verified licence data lists an entry under this code
 * ({@link FieldKey#convert} judges what was found).
 */
public class EntryCheckQuery {
    private final String code;

    public EntryCheckQuery(String code) {
        this.code = code;
    }
}
