package com.jetbrains.guest.signing;

/**
 * A certificate of the chain is on a revocation list.
 */
public class RevokedCertificateException extends ChainException {
    public RevokedCertificateException(CertChainVerifier verifier, String message) {
        super(verifier, message);
    }
}
