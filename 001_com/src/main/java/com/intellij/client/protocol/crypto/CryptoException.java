package com.intellij.client.protocol.crypto;

/**
 * An unchecked failure of the protocol's crypto, passed through unchanged by the code that meets it.
 */
public class CryptoException extends RuntimeException {
    public CryptoException(String message) {
        super(message);
    }
}
