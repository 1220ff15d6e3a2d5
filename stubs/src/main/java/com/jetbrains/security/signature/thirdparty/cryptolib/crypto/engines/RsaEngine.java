// Stands in for the shaded crypto library's RSA engine: bcprov's.
package com.jetbrains.security.signature.thirdparty.cryptolib.crypto.engines;

import org.bouncycastle.crypto.engines.RSAEngine;

public class RsaEngine extends RSAEngine {
}
