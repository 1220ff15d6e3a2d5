package com.intellij.ide.guest;

/**
 * What a logged event is about. Its members are reached through the obfuscator's member table.
 */
public class EventTarget {
}
