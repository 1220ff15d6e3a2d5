package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the id its verified licence data carries.
 */
public class IdQuery {
}
