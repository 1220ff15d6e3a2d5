package com.intellij.ide.guest;

/**
 * The group a buffered event belongs to. Its members are reached through the obfuscator's member table.
 */
public class EventGroup {
}
