package com.jetbrains.i.i;

import org.jetbrains.annotations.Nullable;

/**
 * A hint the licence dialog shows: what it is about (may be none) and its text.
 */
public final class iy<T> {
    private final String text;

    public iy(@Nullable T subject, String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
