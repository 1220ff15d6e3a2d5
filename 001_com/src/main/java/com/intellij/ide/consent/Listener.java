package com.intellij.ide.consent;

/**
 * Hears the sign-in requests of a login controller (one starts, ends, gives a result). The controller calls it
 * through the obfuscator's member table.
 */
public interface Listener {
}
