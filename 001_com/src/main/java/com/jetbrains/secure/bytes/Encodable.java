package com.jetbrains.secure.bytes;

/**
 * A value that gives its encoding as text.
 */
public interface Encodable {
    String encodeHex(long key) throws IllegalAccessException;
}
