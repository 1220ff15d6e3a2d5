package com.intellij.ide.events.license;

import com.intellij.ide.license.LicenseException;

/**
 * A licence that does not belong to this product licence (its key or digest does not match the stored one).
 */
public class InvalidException extends LicenseException {
    public InvalidException(String message) {
        super(message);
    }
}
