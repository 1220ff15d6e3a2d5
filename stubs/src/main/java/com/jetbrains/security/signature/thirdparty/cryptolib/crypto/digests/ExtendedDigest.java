// Stands in for the shaded crypto library's SHA-512 digest, handed to bcprov.
package com.jetbrains.security.signature.thirdparty.cryptolib.crypto.digests;

import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;

public class ExtendedDigest extends Digest {
    public ExtendedDigest() {
        super(new SHA512Digest());
    }
}
