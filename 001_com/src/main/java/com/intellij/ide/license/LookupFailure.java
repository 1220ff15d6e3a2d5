package com.intellij.ide.license;

/**
 * A ticket request that found no licence server to ask.
 */
public class LookupFailure extends Exception {
    public LookupFailure(String message) {
        super(message);
    }
}
