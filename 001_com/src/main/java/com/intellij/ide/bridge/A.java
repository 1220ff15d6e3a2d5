package com.intellij.ide.bridge;

/**
 * The context the startup licence flow runs for; the dialogs of the flow are made for it. Its members are
 * reached through the obfuscator's member table.
 */
public class A {
}
