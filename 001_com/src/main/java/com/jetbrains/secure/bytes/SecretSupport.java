package com.jetbrains.secure.bytes;

/**
 * Flow-guard holder of the bit-string code: its marker is set on the normal path.
 */
final class SecretSupport {
    private static String marker = "";

    private SecretSupport() {
    }

    static String marker() {
        return marker;
    }
}
