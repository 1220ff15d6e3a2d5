package com.lorvovel.ui;

import com.intellij.ide.license.LicenseException;

/**
 * No trial is offered for the product.
 */
public class TrialNotSupportedException extends LicenseException {
    public TrialNotSupportedException(String message) {
        super(message);
    }
}
