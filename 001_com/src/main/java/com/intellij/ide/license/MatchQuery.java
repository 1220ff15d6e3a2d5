package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} whether a field of its verified licence data matches the expected value.
 */
public class MatchQuery {
    private final String expected;

    public MatchQuery(String expected) {
        this.expected = expected;
    }
}
