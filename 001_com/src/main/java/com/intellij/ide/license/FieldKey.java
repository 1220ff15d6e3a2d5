package com.intellij.ide.license;

/**
 * A field name of the signed licence data that {@link ReflectiveJsonReader} looks up.
 */
public final class FieldKey implements JsonSource {
    private final String name;

    private FieldKey(String name) {
        this.name = name;
    }

    public static FieldKey of(String name) {
        return new FieldKey(name);
    }

    /**
     * The answer for what the reader found under this key: whether it found an entry (a row of values) that starts
     * with this key's name.
     */
    public Boolean convert(Object found) {
        return found instanceof Object[] row && row.length > 0 && name.equals(row[0]);
    }
}
