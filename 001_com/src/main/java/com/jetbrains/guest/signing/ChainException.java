package com.jetbrains.guest.signing;

/**
 * A certificate chain that does not verify: no path to the trusted certificate, a bad signature
 * on a link, or a revoked certificate.
 */
public class ChainException extends Exception {
    public ChainException(CertChainVerifier verifier, String message) {
        super(message);
    }
}
