package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the note field of its verified licence data.
 */
public class NoteQuery {
}
