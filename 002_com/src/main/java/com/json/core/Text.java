package com.json.core;

import java.text.MessageFormat;

/**
 * Texts of the licence tasks.
 */
public final class Text {
    private Text() {
    }

    /** The pattern with its {0}, {1}, ... filled in. */
    public static String format(String pattern, Object... params) {
        return MessageFormat.format(pattern, params);
    }
}
