package com.intellij.ide.license;

/**
 * Collects the text of one field of a JSON document: the field {@code source} names, inside the object named
 * {@code root} when one is given.
 */
public class NameHolder extends JsonHandler {
    private final String root;
    private final JsonSource source;

    public NameHolder(String root, JsonSource source, long key) {
        this.root = root;
        this.source = source;
    }
}
