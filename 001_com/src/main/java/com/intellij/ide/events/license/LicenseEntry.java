package com.intellij.ide.events.license;

/**
 * The stored entry of a product licence.
 */
public interface LicenseEntry {
}
