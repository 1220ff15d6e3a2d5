package com.plugin.license.core.tracking;

/**
 * Why a trial could not be started.
 */
public enum TrialErrorKind {
    /** The product offers no trial. */
    TrialNotSupported,
    /** Any other reason. */
    Other
}
