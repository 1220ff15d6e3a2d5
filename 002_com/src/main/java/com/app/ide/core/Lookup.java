package com.app.ide.core;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The message bundle of the licence dialogs, read from messages/LicenseBundle.properties.
 */
public final class Lookup {
    public static final String BUNDLE = "messages.LicenseBundle";

    private Lookup() {
    }

    public static String message(String key, Object... params) {
        String text = ResourceBundle.getBundle(BUNDLE).getString(key);
        return params.length == 0 ? text : MessageFormat.format(text, params);
    }
}
