package com.i.I.I.dialogs;

import org.jetbrains.annotations.Nullable;

/**
 * The account credentials a sign-in gives.
 */
public final class Credentials {
    private final String email;

    public Credentials(@Nullable String email) {
        this.email = email;
    }

    /** The account's e-mail; null for no account. */
    @Nullable
    public String getEmail() {
        return email;
    }
}
