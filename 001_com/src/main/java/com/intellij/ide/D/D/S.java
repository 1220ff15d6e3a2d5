package com.intellij.ide.D.D;

/**
 * The action the startup flow resolves for its context. Its values are reached through the obfuscator's member
 * table.
 */
public class S {
}
