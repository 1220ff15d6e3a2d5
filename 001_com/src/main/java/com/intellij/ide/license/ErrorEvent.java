package com.intellij.ide.license;

/**
 * An error reported to a session event handler, with its message and cause.
 */
public class ErrorEvent extends Exception {
    public ErrorEvent(String message, Throwable cause) {
        super(message, cause);
    }
}
