package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the licence text it holds, as given (nothing is checked).
 */
public class BundleQuery {
}
