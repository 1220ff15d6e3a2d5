package com.intellij.licensing.model;

import com.intellij.proxy.ValueSource;

/**
 * A licence of a kind this product does not support: the resolver always rejects it.
 */
public interface UnsupportedLicense extends ValueSource {
}
