package com.jetbrains.security.signature;

import com.jetbrains.codewithme.bundle.BundleSource;
import com.jetbrains.codewithme.bundle.KeyRecord;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Key provider for hashed keys: the record holds the digest of the text, made with the named
 * algorithm, and the algorithm's name.
 */
class ConnectionResult extends SessionException {
   @Override
   public KeyRecord create(byte keyHigh, long keyLow, String text, String algorithm) throws BundleSource {
      try {
         return new KeyRecord<>(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)), algorithm);
      } catch (NoSuchAlgorithmException e) {
         throw new BundleSource(e);
      }
   }
}
