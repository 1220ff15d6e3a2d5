package com.intellij.ide.license;

/**
 * A notice about a licence's expiry that {@link LicenseVerifier} gives for a {@link NotificationQuery}.
 */
public abstract class LicenseNotice {
}
