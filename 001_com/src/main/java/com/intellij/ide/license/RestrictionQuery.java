package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the restriction field of its verified licence data.
 */
public class RestrictionQuery {
}
