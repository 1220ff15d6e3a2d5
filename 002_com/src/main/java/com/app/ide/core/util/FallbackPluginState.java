package com.app.ide.core.util;

import com.app.shared.model.PluginState;

import java.util.Date;

/**
 * The state of a fallback licence: it stays usable past its date, so the date is not shown as its end.
 */
public class FallbackPluginState extends PluginState {
    public FallbackPluginState(boolean disabled, Date date) {
        super(disabled, date);
    }
}
