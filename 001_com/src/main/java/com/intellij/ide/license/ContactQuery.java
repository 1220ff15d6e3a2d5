package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the contact field of its verified licence data.
 */
public class ContactQuery {
}
