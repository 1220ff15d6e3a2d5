package com.intellij.ide.license;

/**
 * A licence that is rejected, with the reason.
 */
public class LicenseException extends LicenseState {
    public LicenseException(String message) {
        super(message);
    }

    /** The reason as the user is told it. */
    public String getUserMessage() {
        return getMessage();
    }
}
