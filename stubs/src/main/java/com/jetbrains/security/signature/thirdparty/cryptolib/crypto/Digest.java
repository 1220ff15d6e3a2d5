// Stands in for the shaded crypto library's message digest: the work is handed to a bcprov digest;
// the key arguments of the obfuscated callers are taken and not used.
package com.jetbrains.security.signature.thirdparty.cryptolib.crypto;

public abstract class Digest {
    private final org.bouncycastle.crypto.Digest digest;

    protected Digest(org.bouncycastle.crypto.Digest digest) {
        this.digest = digest;
    }

    public void reset(long key) {
        digest.reset();
    }

    public void update(long key, byte[] in, int offset, int length) {
        digest.update(in, offset, length);
    }

    public int getDigestSize() {
        return digest.getDigestSize();
    }

    public int doFinal(byte[] out, long key, int offset) {
        return digest.doFinal(out, offset);
    }
}
