package com.intellij.client.data;

/**
 * A message that arrived on a remote session.
 */
public interface Message {
}
