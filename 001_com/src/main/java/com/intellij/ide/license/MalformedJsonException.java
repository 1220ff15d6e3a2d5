package com.intellij.ide.license;

import java.io.IOException;

/**
 * A JSON document that does not have the shape {@link ReflectiveJsonReader} expects.
 */
public class MalformedJsonException extends IOException {
    public MalformedJsonException(String message) {
        super(message);
    }
}
