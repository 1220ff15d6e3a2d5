package com.app.ide.plugin.ui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The account the licence dialog works with: who is signed in, told to listeners when that changes.
 */
public interface OptionsModel {
    /** The e-mail of the account signed in, or null when nobody is. */
    @Nullable
    String getAccount();

    /** Reads the sign-in again and tells the listeners when the account has changed. */
    void refresh();

    void addListener(@NotNull Listener listener, long key);

    /** Hears that the account has changed. */
    interface Listener {
        void optionsChanged(@NotNull OptionsModel options);
    }
}
