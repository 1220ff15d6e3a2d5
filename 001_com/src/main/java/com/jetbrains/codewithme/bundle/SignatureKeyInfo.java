package com.jetbrains.codewithme.bundle;

import java.security.PublicKey;

/**
 * The name and public key that a signing-key record's bytes are checked with.
 */
public class SignatureKeyInfo {
    private final String name;
    private final PublicKey publicKey;

    public SignatureKeyInfo(String name, byte keyHigh, long keyLow, PublicKey publicKey) {
        this.name = name;
        this.publicKey = publicKey;
    }

    public String getName() {
        return name;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }
}
