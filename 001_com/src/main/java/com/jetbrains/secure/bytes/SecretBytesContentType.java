package com.jetbrains.secure.bytes;

/**
 * The content type of SecretBytes (bit strings, tag 3).
 */
class SecretBytesContentType extends ContentType {
    SecretBytesContentType(Class<?> valueClass, int tag, long key) {
        super(valueClass, tag);
    }
}
