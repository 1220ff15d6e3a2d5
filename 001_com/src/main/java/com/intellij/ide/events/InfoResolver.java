package com.intellij.ide.events;

import com.intellij.ide.license.LicenseState;
import com.intellij.proxy.ValueSource;

/**
 * Judges a licence: true when it is accepted, false when it is not one this resolver judges; a rejected licence
 * throws the {@link LicenseState} that says why.
 */
@FunctionalInterface
public interface InfoResolver {
    boolean resolve(ValueSource licence) throws LicenseState;
}
