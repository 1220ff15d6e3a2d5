package com.plugin.license.core.tracking;

/**
 * The dialogs whose showing is counted.
 */
public enum TrackedDialog {
    StartTrialDialog
}
