package com.intellij.ide.license;

/**
 * The data of a licence record together with the signature of its stamp, to be checked against a key.
 */
public class SignedData {
    private final LicenseRecord record;
    private final byte[] signature;

    public SignedData(LicenseRecord record, byte[] signature, byte keyHigh, long keyLow) {
        this.record = record;
        this.signature = signature;
    }
}
