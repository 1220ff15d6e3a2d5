package com.jetbrains.security.signature;

import com.jetbrains.codewithme.bundle.BundleSource;
import com.jetbrains.codewithme.bundle.KeyRecord;

import java.util.Base64;

/**
 * Key provider for keys given as Base64 text: the record holds the key bytes and the key's name.
 */
class DefaultProvider extends SessionException {
   @Override
   public KeyRecord create(byte keyHigh, long keyLow, String keyText, String name) throws BundleSource {
      try {
         return new KeyRecord<>(Base64.getDecoder().decode(keyText.trim()), name);
      } catch (IllegalArgumentException e) {
         throw new BundleSource(e);
      }
   }
}
