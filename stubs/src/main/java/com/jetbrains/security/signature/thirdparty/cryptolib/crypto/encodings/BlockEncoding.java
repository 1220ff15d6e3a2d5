// Stands in for the shaded crypto library's PKCS#1 v1.5 block encoding over an RSA engine: bcprov's;
// the key arguments of the obfuscated callers are taken and not used.
package com.jetbrains.security.signature.thirdparty.cryptolib.crypto.encodings;

import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.engines.RsaEngine;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.params.RsaSignatureParams;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;

public class BlockEncoding {
    private final PKCS1Encoding encoding;

    public BlockEncoding(byte keyHigh, long keyLow, RsaEngine engine) {
        this.encoding = new PKCS1Encoding(engine);
    }

    public void init(boolean forEncryption, byte keyHigh, long keyLow, RsaSignatureParams params) {
        encoding.init(forEncryption, params);
    }

    public byte[] processBlock(byte keyHigh, byte[] in, int offset, long keyLow, int length) throws InvalidCipherTextException {
        return encoding.processBlock(in, offset, length);
    }
}
