package com.json.core;

/**
 * A piece of licence data that a node of the licence tree offers or takes (an account licence, a trial, the
 * entry or data they give); {@code T} is its own kind.
 */
public interface DataKey<T> {
    /** Lets go of what the piece holds once its task ends; most hold nothing that needs it. */
    default void dispose() {
    }
}
