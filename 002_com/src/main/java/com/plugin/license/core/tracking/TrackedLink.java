package com.plugin.license.core.tracking;

/**
 * The links whose use is counted.
 */
public enum TrackedLink {
    StartTrialDialogLink
}
