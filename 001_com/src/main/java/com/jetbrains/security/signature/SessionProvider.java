package com.jetbrains.security.signature;

import com.jetbrains.codewithme.bundle.BundleSource;
import com.jetbrains.codewithme.bundle.KeyRecord;

import java.nio.charset.StandardCharsets;

/**
 * Key provider for session keys, which are used as given: the record holds the key text's bytes
 * and the session's name.
 */
class SessionProvider extends SessionException {
   @Override
   public KeyRecord create(byte keyHigh, long keyLow, String keyText, String name) throws BundleSource {
      if (keyText == null || keyText.isEmpty()) {
         throw new BundleSource("no session key");
      }
      return new KeyRecord<>(keyText.getBytes(StandardCharsets.UTF_8), name);
   }
}
