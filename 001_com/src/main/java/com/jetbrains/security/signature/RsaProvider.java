package com.jetbrains.security.signature;

import com.jetbrains.codewithme.bundle.BundleSource;
import com.jetbrains.codewithme.bundle.KeyRecord;
import com.jetbrains.codewithme.bundle.SignatureKeyInfo;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * Key provider for RSA public keys given as Base64 of their X.509 encoding: the record holds the
 * encoded key and the key with its name.
 */
class RsaProvider extends SessionException {
   @Override
   public KeyRecord create(byte keyHigh, long keyLow, String keyText, String name) throws BundleSource {
      try {
         byte[] encoded = Base64.getDecoder().decode(keyText.trim());
         PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
         return new KeyRecord<>(encoded, new SignatureKeyInfo(name, keyHigh, keyLow, key));
      } catch (IllegalArgumentException | GeneralSecurityException e) {
         throw new BundleSource(e);
      }
   }
}
