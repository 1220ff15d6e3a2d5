package com.intellij.ide.license;

/**
 * The caller of an account request: it hears each answer the sign-in server gives to the request.
 */
public interface AccountListener {
    void onEvent(AccountEvent event);
}
