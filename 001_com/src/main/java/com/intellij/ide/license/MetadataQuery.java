package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the metadata field of its verified licence data; its letters tell the
 * licence kind and its digits a date.
 */
public class MetadataQuery {
}
