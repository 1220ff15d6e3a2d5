package com.intellij.ide.consent;

/**
 * The sign-in request a login controller runs now: a sign-in with a chosen way ({@link TaskSession}) or a wait for the
 * sign-in status ({@link StatusSession}). It holds the controller's callbacks and listeners while it runs; its members
 * are reached through the obfuscator's member table.
 */
public abstract class ConsentOptions2 {
}
