// Stands in for the shaded crypto library's RSA key parameters (modulus and exponent, public or
// private): bcprov's; the key argument of the obfuscated callers is taken and not used.
package com.jetbrains.security.signature.thirdparty.cryptolib.crypto.params;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.RSAKeyParameters;

public class RsaSignatureParams extends RSAKeyParameters {
    public RsaSignatureParams(boolean isPrivate, long key, BigInteger modulus, BigInteger exponent) {
        super(isPrivate, modulus, exponent);
    }
}
