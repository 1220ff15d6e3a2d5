package com.jetbrains.secure.bytes;

/**
 * The type of an encoded value: the class that holds it and its tag in the encoding.
 */
public abstract class ContentType {
    private final Class<?> valueClass;
    private final int tag;

    protected ContentType(Class<?> valueClass, int tag) {
        this.valueClass = valueClass;
        this.tag = tag;
    }
}
