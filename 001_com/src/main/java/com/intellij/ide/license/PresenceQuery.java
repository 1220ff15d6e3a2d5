package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} whether its licence verifies: signature, certificate and id.
 */
public class PresenceQuery {
}
