package com.intellij.ide.license;

/**
 * A notice for the licence a query asked about, with the date its grace period ends; its text is made by whoever
 * shows it.
 */
public class ValueNotice extends LicenseNotice {
    private final NotificationQuery query;
    private final Object graceEnd;

    public ValueNotice(NotificationQuery query, Object graceEnd) {
        this.query = query;
        this.graceEnd = graceEnd;
    }
}
