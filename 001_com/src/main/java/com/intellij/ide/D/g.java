package com.intellij.ide.D;

/**
 * The licence state the startup flow asks whether to show the welcome dialog. Its members are reached through the obfuscator's member table.
 */
public class g {
}
