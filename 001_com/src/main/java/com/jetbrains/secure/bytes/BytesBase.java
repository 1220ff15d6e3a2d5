package com.jetbrains.secure.bytes;

/**
 * Base of the encoded byte values: each compares its content with another value's and makes
 * its plain and flagged copies.
 */
public abstract class BytesBase {
    abstract boolean sameContent(BytesBase other, long key);

    abstract BytesBase derive(long key);

    abstract BytesBase deriveFlagged(byte keyPart, long key);
}
