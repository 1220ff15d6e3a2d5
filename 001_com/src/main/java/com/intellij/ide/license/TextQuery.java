package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the text field of its verified licence data (a signed stamp).
 */
public class TextQuery {
}
