package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the setting flag of its verified licence data (the flag that also silences
 * expiry notices).
 */
public class SettingQuery {
}
