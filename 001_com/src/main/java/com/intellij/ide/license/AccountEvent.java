package com.intellij.ide.license;

import com.intellij.ide.bridge.AccountData;

/**
 * The sign-in server's answer to an account request, with the login data it gives.
 */
public final class AccountEvent {
    private final AccountData data;

    public AccountEvent(AccountData data) {
        this.data = data;
    }

    public AccountData getData() {
        return data;
    }
}
