package com.intellij.ide.license;

/**
 * A licensed client that acts for a signed-in account: besides its own data it gives the account's id and, when the
 * account session keeps none, the session value to send with requests for the account.
 */
public interface ActionHandle {
}
