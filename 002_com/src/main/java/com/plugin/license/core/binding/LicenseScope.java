package com.plugin.license.core.binding;

/**
 * What an activation asks for.
 */
public enum LicenseScope {
    /** A trial licence. */
    TRIAL
}
