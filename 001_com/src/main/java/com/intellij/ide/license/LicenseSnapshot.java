package com.intellij.ide.license;

import java.util.Date;

/**
 * The state of a licence record put as an {@link ExpiryQuery}: its product code, its two dates and whether grace is
 * allowed.
 */
public class LicenseSnapshot extends ExpiryQuery {
    public LicenseSnapshot(byte tag, String code, Date date, long key, Date otherDate, boolean grace) {
        super(code, date, otherDate, grace);
    }
}
