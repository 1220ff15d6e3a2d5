// Stands in for the shaded crypto library's SHA-384 digest, handed to bcprov.
package com.jetbrains.security.signature.thirdparty.cryptolib.crypto.digests;

import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;

public class WideDigest extends Digest {
    public WideDigest() {
        super(new SHA384Digest());
    }
}
