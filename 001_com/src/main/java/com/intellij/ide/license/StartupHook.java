package com.intellij.ide.license;

/**
 * The mark the account session leaves in the host's start-up slot when it is created.
 */
public final class StartupHook {
}
