package com.intellij.ide.license;

/**
 * A ticket request the licence server answered with an error.
 */
public class InvocationFailure extends Exception {
    public InvocationFailure(String message) {
        super(message);
    }
}
