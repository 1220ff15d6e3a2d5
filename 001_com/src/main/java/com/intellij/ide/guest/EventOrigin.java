package com.intellij.ide.guest;

/**
 * Where a logged event comes from. Its members are reached through the obfuscator's member table.
 */
public class EventOrigin {
}
