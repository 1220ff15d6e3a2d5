// Stands in for the shaded crypto library's algorithm identifier (an OID and its parameters): bcprov's;
// the key argument of the obfuscated callers is taken and not used.
package com.jetbrains.security.signature.thirdparty.cryptolib.asn1.structures;

import com.jetbrains.security.signature.thirdparty.cryptolib.asn1.NullValue;
import com.jetbrains.security.signature.thirdparty.cryptolib.asn1.ObjectId;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class AlgorithmId {
    private final AlgorithmIdentifier id;

    public AlgorithmId(ObjectId algorithm, NullValue parameters, long key) {
        this.id = new AlgorithmIdentifier(algorithm.toAsn1(), parameters == null ? null : parameters.toAsn1());
    }

    AlgorithmIdentifier toAsn1() {
        return id;
    }
}
