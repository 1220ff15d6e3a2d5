package com.intellij.ide.license;

import java.util.Date;

/**
 * Asks a {@link LicenseVerifier} for the notice to show about the licence of the product of this code, named
 * {@code productName} in the text: a warning in the last days before expiry, a grace notice after it, or none
 * ({@code null}) when nothing is due at the given date.
 */
public class NotificationQuery {
    private final String code;
    private final Date date;
    private final String productName;

    public NotificationQuery(String code, Date date, String productName) {
        this.code = code;
        this.date = date;
        this.productName = productName;
    }
}
