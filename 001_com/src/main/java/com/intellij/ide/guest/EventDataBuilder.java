package com.intellij.ide.guest;

/**
 * Builds the data of one usage-statistics event, field by field. Its members are reached through the
 * obfuscator's member table.
 */
public class EventDataBuilder {
}
