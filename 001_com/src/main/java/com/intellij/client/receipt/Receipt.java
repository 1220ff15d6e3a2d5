package com.intellij.client.receipt;

/**
 * What a handler answers for a message; it is handed to the sink once the round ends.
 */
public interface Receipt {
}
