package com.intellij.ide.license;

/**
 * Whether the licence lists the product of this code: the resolver rejects a licence that does not.
 */
public class TokenHolder extends EntryCheckQuery {
    public TokenHolder(String code) {
        super(code);
    }
}
