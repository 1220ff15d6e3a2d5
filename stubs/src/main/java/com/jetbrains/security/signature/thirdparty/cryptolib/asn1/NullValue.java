// Stands in for the shaded crypto library's ASN.1 NULL: bcprov's.
package com.jetbrains.security.signature.thirdparty.cryptolib.asn1;

import org.bouncycastle.asn1.DERNull;

public class NullValue {
    public DERNull toAsn1() {
        return DERNull.INSTANCE;
    }
}
