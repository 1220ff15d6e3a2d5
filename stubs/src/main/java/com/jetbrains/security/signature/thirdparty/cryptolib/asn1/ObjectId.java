// Stands in for the shaded crypto library's ASN.1 object identifier: bcprov's.
package com.jetbrains.security.signature.thirdparty.cryptolib.asn1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class ObjectId {
    private final ASN1ObjectIdentifier id;

    public ObjectId(String id) {
        this.id = new ASN1ObjectIdentifier(id);
    }

    public ASN1ObjectIdentifier toAsn1() {
        return id;
    }
}
