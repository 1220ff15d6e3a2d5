package com.intellij.ide.D.i.i;

/**
 * The target context the startup dialog gives back for the welcome dialog's entries. Its members are reached
 * through the obfuscator's member table.
 */
public class X {
}
