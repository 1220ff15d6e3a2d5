package com.intellij.ide.license;

/**
 * A notice given by its text alone (a grace-period notice).
 */
public class TextNotice extends LicenseNotice {
    private final String message;

    public TextNotice(String message) {
        this.message = message;
    }
}
