package com.intellij.ide.bridge;

/**
 * The owner of the errors of a session, found by its session id.
 */
public interface ErrorOwner {
}
