package com.intellij.ide.events;

/**
 * The client a session event or licence call is made for.
 */
public interface ClientContext {
}
