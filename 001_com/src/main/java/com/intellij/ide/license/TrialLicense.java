package com.intellij.ide.license;

/**
 * A trial licence: a ticket for it has to be asked of the licence server.
 */
public class TrialLicense extends LicenseState {
    public TrialLicense(String message) {
        super(message);
    }
}
