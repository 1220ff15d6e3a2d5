// Stands in for the shaded crypto library's SHA-1 digest, handed to bcprov.
package com.jetbrains.security.signature.thirdparty.cryptolib.crypto.digests;

import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;

public class DefaultDigest extends Digest {
    public DefaultDigest() {
        super(new SHA1Digest());
    }
}
