package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the day after the date its verified licence data gives the product of this code.
 */
public class NextDayQuery {
    private final String code;

    public NextDayQuery(String code) {
        this.code = code;
    }
}
