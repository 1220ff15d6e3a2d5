package com.intellij.i.D;

/**
 * The source of a client context's channel. Its members are reached through the obfuscator's member table.
 */
public class i {
}
