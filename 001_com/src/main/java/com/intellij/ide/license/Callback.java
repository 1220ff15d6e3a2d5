package com.intellij.ide.license;

/**
 * Whether a licence verifies, asked of a verifier over converted licence text: that one must not.
 */
public class Callback extends PresenceQuery {
}
