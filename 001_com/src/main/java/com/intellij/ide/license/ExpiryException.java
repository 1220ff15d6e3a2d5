package com.intellij.ide.license;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A licence that has expired, with its expiry date.
 */
public class ExpiryException extends LicenseException {
    public ExpiryException(Date expiry, byte keyHigh, long keyLow) {
        super(expiry == null ? "licence expired" : "licence expired on " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(expiry));
    }
}
