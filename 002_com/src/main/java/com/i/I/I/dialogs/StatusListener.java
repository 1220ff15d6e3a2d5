package com.i.I.I.dialogs;

import org.jetbrains.annotations.Nls;

/**
 * Hears what the licence selection panel has to say to its dialog: whether the product itself still lacks a
 * licence, and a message about the plugins.
 */
public interface StatusListener {
    void updateState(boolean parentMissing, byte keyHigh, long keyLow);

    void showMessage(@Nls String message);
}
