package com.jetbrains.secure.bytes;

/**
 * The plain copy of a bit string.
 */
class DerivedBytes extends SecretBytes {
    DerivedBytes(byte[] data, boolean validate, long key) {
        super(key, data, validate);
    }
}
