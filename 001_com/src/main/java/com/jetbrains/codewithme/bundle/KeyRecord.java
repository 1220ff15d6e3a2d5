package com.jetbrains.codewithme.bundle;

import com.intellij.openapi.util.Pair;

/**
 * A pair of two values read together: key bytes and what describes them, a digest and its
 * algorithm id, a message title and its error.
 */
public class KeyRecord<A, B> extends Pair<A, B> {
    public KeyRecord(A first, B second) {
        super(first, second);
    }
}
