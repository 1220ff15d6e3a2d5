package com.jetbrains.secure.bytes;

/**
 * A value whose members are reached with the obfuscator's keys.
 */
public interface Keyed {
}
