package com.intellij.ide.license;

/**
 * The sign-in client the account store sends its requests through. The sign-in server is not rebuilt: its requests
 * are reached through the obfuscator's member table only.
 */
public final class AccountOwner {
}
