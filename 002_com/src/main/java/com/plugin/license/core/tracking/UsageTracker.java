package com.plugin.license.core.tracking;

/**
 * Counts what is done in the trial dialog: the links and dialogs opened, trials started and why they failed.
 */
public interface UsageTracker {
    void trackLink(TrackedLink link, long key);

    void trackStart(long key);

    void trackDialog(byte keyHigh, TrackedDialog dialog, long keyLow);

    void trackError(TrialErrorKind kind, long key);
}
