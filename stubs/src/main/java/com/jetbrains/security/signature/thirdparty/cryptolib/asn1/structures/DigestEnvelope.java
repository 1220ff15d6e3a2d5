// Stands in for the shaded crypto library's DigestInfo (an algorithm id and a digest), whose encoding
// an RSA signature holds: bcprov's; the key arguments of the obfuscated callers are taken and not used.
package com.jetbrains.security.signature.thirdparty.cryptolib.asn1.structures;

import java.io.IOException;

import org.bouncycastle.asn1.x509.DigestInfo;

public class DigestEnvelope {
    private final DigestInfo info;

    public DigestEnvelope(byte keyHigh, long keyLow, AlgorithmId algorithm, byte[] digest) {
        this.info = new DigestInfo(algorithm.toAsn1(), digest);
    }

    public byte[] getEncoded(byte keyHigh, String encoding, long keyLow) throws IOException {
        return info.getEncoded(encoding);
    }
}
