package com.intellij.ide.license;

/**
 * A notice of a kind, with the days left until expiry and its text.
 */
public class CodedNotice extends LicenseNotice {
    private final NoticeKind kind;
    private final int days;
    private final String message;

    public CodedNotice(NoticeKind kind, int days, String message) {
        this.kind = kind;
        this.days = days;
        this.message = message;
    }
}
