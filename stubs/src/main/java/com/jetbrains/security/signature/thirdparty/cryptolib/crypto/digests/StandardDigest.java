// Stands in for the shaded crypto library's SHA-256 digest, handed to bcprov.
package com.jetbrains.security.signature.thirdparty.cryptolib.crypto.digests;

import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;

public class StandardDigest extends Digest {
    public StandardDigest() {
        super(new SHA256Digest());
    }
}
