package com.intellij.ide.license;

/**
 * Asks a {@link LicenseVerifier} for the grace period, in days, of its verified licence data (0 when none).
 */
public class PeriodQuery {
}
