package com.jetbrains.codewithme.bundle;

/**
 * A pair of two values read together: key bytes and what describes them, a digest and its
 * algorithm id, a message title and its error.
 */
public class KeyRecord<A, B> {
    private final A first;
    private final B second;

    public KeyRecord(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
