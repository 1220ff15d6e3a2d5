package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} whether its verified licence data starts with the prefix of a special licence kind.
 */
public class PrefixQuery {
}
