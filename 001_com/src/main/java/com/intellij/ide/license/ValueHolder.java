package com.intellij.ide.license;

/**
 * Collects a row of a JSON document: the values of the {@code columns} fields in the object that holds the value
 * {@code first} names.
 */
public class ValueHolder extends JsonHandler {
    private final JsonSource[] columns;
    private final JsonSource first;

    public ValueHolder(JsonSource[] columns, JsonSource first, long key) {
        this.columns = columns;
        this.first = first;
    }
}
