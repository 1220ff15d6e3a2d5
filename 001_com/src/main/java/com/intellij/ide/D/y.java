package com.intellij.ide.D;

/**
 * The channel of a client context. Its members are reached through the obfuscator's member table.
 */
public class y {
}
