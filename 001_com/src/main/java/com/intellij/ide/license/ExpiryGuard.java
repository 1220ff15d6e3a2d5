package com.intellij.ide.license;

import com.intellij.proxy.ValueSource;

/**
 * A licence that cannot expire while it is in use: one that reports itself expired is rejected as tampered with.
 */
public interface ExpiryGuard extends ValueSource {
}
