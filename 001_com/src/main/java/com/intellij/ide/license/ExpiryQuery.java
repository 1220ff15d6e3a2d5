package com.intellij.ide.license;

import java.util.Date;

/**
 * Asks a {@link LicenseVerifier} whether the licence covers the product of this code at the earlier of the two
 * dates, within the grace period after expiry when grace is allowed.
 */
public class ExpiryQuery {
    private final String code;
    private final Date date;
    private final Date otherDate;
    private final boolean grace;

    public ExpiryQuery(String code, Date date, Date otherDate, boolean grace) {
        this.code = code;
        this.date = date;
        this.otherDate = otherDate;
        this.grace = grace;
    }
}
