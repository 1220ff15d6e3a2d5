package com.intellij.ide.events.license;

import com.intellij.ide.license.LicenseException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A licence of this product licence that has expired, with its expiry date.
 */
public class ExpiredException extends LicenseException {
    public ExpiredException(Date expiry, byte keyHigh, long keyLow) {
        super(expiry == null ? "licence expired" : "licence expired on " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(expiry));
    }
}
