package com.intellij.ide.guest;

/**
 * The kind of a logged event. Its members are reached through the obfuscator's member table.
 */
public class EventKind {
}
