package com.intellij.ide.consent;

/**
 * What a login panel shows while a sign-in runs. Its members are reached through the obfuscator's member table.
 */
public final class ConsentPresenter {
}
