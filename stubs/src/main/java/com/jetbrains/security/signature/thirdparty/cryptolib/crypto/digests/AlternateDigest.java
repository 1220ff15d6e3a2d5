// Stands in for the shaded crypto library's SHA-224 digest, handed to bcprov.
package com.jetbrains.security.signature.thirdparty.cryptolib.crypto.digests;

import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA224Digest;

public class AlternateDigest extends Digest {
    public AlternateDigest() {
        super(new SHA224Digest());
    }
}
