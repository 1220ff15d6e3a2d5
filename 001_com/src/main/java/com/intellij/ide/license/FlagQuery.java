package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the flag field of its verified licence data, as a Boolean.
 */
public class FlagQuery {
}
