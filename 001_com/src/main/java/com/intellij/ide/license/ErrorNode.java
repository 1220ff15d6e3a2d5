package com.intellij.ide.license;

import com.intellij.proxy.ValueSource;

import java.util.Date;

/**
 * A licence read from a licence key: its verifier, its licensee and its expiry date.
 */
public interface ErrorNode extends ValueSource {
    LicenseVerifier getToken(long key);

    String getLicenseeName(long key);

    Date getExpirationDate(long key);
}
