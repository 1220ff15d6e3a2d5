package com.i.I.I.dialogs;

/**
 * The account credentials a sign-in gives.
 */
public final class Credentials {
}
