package com.i.I.I.dialogs;

import com.app.ide.plugin.ui.OptionsModel;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the account of the licence dialog in line with the sign-in: after a change it reads the sign-in again,
 * so that a change made meanwhile is not missed (a read that finds no change tells nobody).
 */
public class OptionsSyncListener implements OptionsModel.Listener {
    private final OptionsModel options;

    public OptionsSyncListener(OptionsModel options) {
        this.options = options;
    }

    @Override
    public void optionsChanged(@NotNull OptionsModel changed) {
        options.refresh();
    }
}
