package com.jetbrains.secure.bytes;

/**
 * The flagged copy of a bit string.
 */
class FlaggedBytes extends SecretBytes {
    FlaggedBytes(byte[] data, boolean validate, long key) {
        super(key, data, validate);
    }
}
