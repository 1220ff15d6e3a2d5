package com.jetbrains.codewithme.bundle;

import java.security.cert.X509Certificate;

/**
 * A value kept under the key of the code that made it: the leaf certificate of a verified chain,
 * a status, or a flag that a callback sets.
 */
public class ChainResult<T> {
    private final long key;
    private T value;

    public ChainResult(long key, T value) {
        this.key = key;
        this.value = value;
    }

    /** The result of a verified chain: its leaf certificate, under the key given as high byte and low bits. */
    public static ChainResult<X509Certificate> fromLeaf(byte keyHigh, long keyLow, X509Certificate leaf) {
        return new ChainResult<>((long) keyHigh << 56 | keyLow << 8 >>> 8, leaf);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
