package com.jetbrains.secure.bytes;

/**
 * A bit string whose content cannot be read.
 */
public class SecretBytesException extends IllegalStateException {
    public SecretBytesException(String message, Throwable cause, long key) {
        super(message, cause);
    }
}
