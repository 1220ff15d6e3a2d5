package com.intellij.ide.guest;

/**
 * An object-valued field of an event's data. Its members are reached through the obfuscator's member table.
 */
public class ObjectField {
}
