package com.intellij.ide.license;

/**
 * Ends a JSON walk early once a {@link JsonHandler} has what it wants; {@link ReflectiveJsonReader#parseInto} takes
 * it as the normal end.
 */
public class StopParsing extends RuntimeException {
    public StopParsing() {
        super(null, null, false, false);
    }
}
