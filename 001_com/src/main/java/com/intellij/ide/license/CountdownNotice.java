package com.intellij.ide.license;

/**
 * A notice for the licence a query asked about, with the days left until it expires; its text is made by whoever
 * shows it.
 */
public class CountdownNotice extends LicenseNotice {
    private final NotificationQuery query;
    private final int days;

    public CountdownNotice(NotificationQuery query, int days) {
        this.query = query;
        this.days = days;
    }
}
