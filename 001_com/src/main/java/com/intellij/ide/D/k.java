package com.intellij.ide.D;

/**
 * A client context of the startup flow's context. Its members are reached through the obfuscator's member table.
 */
public class k {
}
