package com.json.binding;

/**
 * Where a sign-in is started from.
 */
public enum Callback {
    /** Any place without a name of its own. */
    OTHER
}
