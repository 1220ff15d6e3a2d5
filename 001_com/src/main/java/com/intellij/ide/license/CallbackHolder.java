package com.intellij.ide.license;

/**
 * Whether a licence verifies, asked where its verifier is built and again where it is resolved.
 */
public class CallbackHolder extends PresenceQuery {
}
