package com.intellij.ide.license;

/**
 * Receives the objects, arrays and values of a JSON document as {@link ReflectiveJsonReader} walks it; it may stop
 * the walk early.
 */
public abstract class JsonHandler {
}
