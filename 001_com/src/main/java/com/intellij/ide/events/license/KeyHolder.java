package com.intellij.ide.events.license;

import com.intellij.ide.license.MatchQuery;

/**
 * Whether a licence matches the value stored with the product licence: the checker rejects one that does not.
 */
public class KeyHolder extends MatchQuery {
    public KeyHolder(String stored) {
        super(stored);
    }
}
