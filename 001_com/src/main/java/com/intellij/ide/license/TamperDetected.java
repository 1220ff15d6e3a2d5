package com.intellij.ide.license;

/**
 * A licence whose state contradicts itself (a verified or guarded licence that reports itself expired).
 */
public class TamperDetected extends LicenseException {
    public TamperDetected() {
        super("licence state contradicts itself");
    }
}
