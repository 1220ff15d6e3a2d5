package com.intellij.ide.license;

import java.util.Date;

/**
 * Asks a {@link LicenseVerifier} whether the licence covers the product of this code at the given date.
 */
public class DateCheckQuery {
    private final String code;
    private final Date date;

    public DateCheckQuery(String code, Date date) {
        this.code = code;
        this.date = date;
    }

    /** The same question asked under the caller's key (given as high byte and low bits), which it does not keep. */
    public DateCheckQuery(byte keyHigh, long keyLow, String code, Date date) {
        this(code, date);
    }
}
