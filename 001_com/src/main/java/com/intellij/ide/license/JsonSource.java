package com.intellij.ide.license;

/**
 * What {@link ReflectiveJsonReader} looks for in a JSON document: a field, named by a {@link FieldKey}.
 */
public interface JsonSource {
}
