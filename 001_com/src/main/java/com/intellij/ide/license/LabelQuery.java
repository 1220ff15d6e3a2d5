package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the label field of its verified licence data.
 */
public class LabelQuery {
}
