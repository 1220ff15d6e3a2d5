package com.json.core;

/**
 * Asks the user what a licence task needs asked (feedback on an early-access build).
 */
public interface Handler {
    /** Asks; when {@code once}, not again if it was asked before. */
    void handle(boolean once);
}
