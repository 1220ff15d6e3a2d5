package com.intellij.ide.events.license;

import com.intellij.ide.license.LicenseException;

/**
 * A licence this product licence denies.
 */
public class DeniedException extends LicenseException {
    public DeniedException() {
        super("licence denied");
    }
}
