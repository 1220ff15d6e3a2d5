/*
 * Verifies RSA signatures over a message digest and builds the digest-and-algorithm records that
 * verification reads, behind an abstract factory whose create method subclasses implement.
 * selectVariant maps a name to a KeyRecord holding a new digest and an object identifier.
 * verifySignature hashes the message with that record's digest, opens the signature with an RSA
 * block encoding, re-encodes the hash in a digest envelope and compares the two byte arrays.
 * Method lookups, field access and argument packing go through ReflectionHelper, using ids and a
 * long key that each caller passes in. Text constants come from a table built once in the static
 * initializer and decoded lazily per slot by decodeString, while decodeHex and digitValue turn
 * hexadecimal text into bytes.
 */
package com.jetbrains.security.signature;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.codewithme.bundle.BundleSource;
import com.jetbrains.codewithme.bundle.KeyRecord;
import com.jetbrains.codewithme.bundle.SignatureLoader;
import com.jetbrains.security.signature.thirdparty.cryptolib.asn1.NullValue;
import com.jetbrains.security.signature.thirdparty.cryptolib.asn1.ObjectId;
import com.jetbrains.security.signature.thirdparty.cryptolib.asn1.structures.AlgorithmId;
import com.jetbrains.security.signature.thirdparty.cryptolib.asn1.structures.DigestEnvelope;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.Digest;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.digests.AlternateDigest;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.digests.DefaultDigest;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.digests.ExtendedDigest;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.digests.StandardDigest;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.digests.WideDigest;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.encodings.BlockEncoding;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.engines.RsaEngine;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.params.RsaSignatureParams;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SessionException {
   /**
    * Public mutable statics that start as null, so any reader has to allow for a null value.
    */
   public static SessionException aesProvider = null;
   public static SessionException rsaProvider = null;
   public static SessionException hashProvider = null;
   public static SessionException defaultProvider = null;
   public static SessionException sessionProvider = null;
   /**
    * Declared volatile, so a write from one thread is visible to readers on other threads without
    * locking.
    */
   private static volatile String cachedName;
   /**
    * Decoded string table, filled once by the static initializer; decodeString reads its entries
    * and transforms a copy of the chars, never writing back here.
    */
   private static final String[] strings;
   /**
    * Per-slot cache of decodeString results with the same seven slots as the table; a null entry
    * means that slot has not been decoded yet.
    */
   private static final String[] sessionKeyVersion;

   // Decodes the string table and installs the provider instances through reflection.
   static {
      try {
         // Key paired with each ReflectionHelper.field id used at the end of this block.
         long key = 93506328277674L;
         // Holds the decoded chunks of both packed tables together, so the two tables may hold at
         // most seven chunks between them.
         String[] decoded = new String[7];
         int decodedCount = 0;
         String packed = "";
         int packedLength = ""
               .length();
         // Length of the first chunk. After each chunk, the next length is read as the char that
         // follows it, and the increment at the top of the loop steps past that length char.
         char chunkLength = '!';
         int position = -1;
         outer:
         while(true) {
            // The first table is XORed with seed 71 and the second with 60; stage -1 marks the
            // first table and stage 0 the second.
            int seed = 71;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while(true) {
               int currentStage = stage;
               char[] buffer = chunk.toCharArray();
               int index = 0;
               int limit = buffer.length;
               int mask = seed;
               // A chunk longer than one char gets the end test first, while a one-char chunk is
               // transformed straight away and tested afterwards, so both paths process each char
               // exactly once.
               boolean checkEnd = buffer.length > 1;
               while(true) {
                  if(checkEnd) {
                     if(limit <= index) {
                        String value = new String(buffer).intern();
                        // Stage 0 is the second table. When its chunks run out, the decoded array
                        // is published and the instances are created; while chunks remain, the
                        // break leaves the switch and reaches the next-chunk setup below.
                        switch(currentStage) {
                        case 0: {
                           decoded[decodedCount++] = value;
                           if((position += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(position);
                              break;
                           }
                           // Assigned only after every chunk is decoded, so decodeString never
                           // reads a partly filled table.
                           strings = decoded;
                           sessionKeyVersion = new String[7];
                           SignatureLoader loaderInstance = new SignatureLoader();
                           // Each new instance is stored into a field resolved by id and key;
                           // passing null as the target is what Field.set expects for a static
                           // field.
                           ReflectionHelper.field(3516205325608020061L, key).set(null, loaderInstance);
                           RsaProvider rsaInstance = new RsaProvider();
                           ReflectionHelper.field(3488723941058055914L, key).set(null, rsaInstance);
                           ConnectionResult connectionInstance = new ConnectionResult();
                           ReflectionHelper.field(3717916847223872289L, key).set(null, connectionInstance);
                           DefaultProvider defaultInstance = new DefaultProvider();
                           ReflectionHelper.field(3488493914773873698L, key).set(null, defaultInstance);
                           SessionProvider sessionInstance = new SessionProvider();
                           ReflectionHelper.field(3574257503904981778L, key).set(null, sessionInstance);
                           break outer;
                        }
                        // Stage -1 stores the chunk and moves to the next one. When the first
                        // table is exhausted, it switches to the second table with a first chunk
                        // length of 13 and falls through to the stage-0 setup.
                        default:
                           decoded[decodedCount++] = value;
                           if((position += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(position);
                              continue outer;
                           }
                           packed = "";
                           packedLength = ""
                                 .length();
                           chunkLength = '\r';
                           position = -1;
                           break;
                        }
                        // Shared setup for the next stage-0 chunk: seed 60, skip the length char,
                        // then cut the chunk.
                        seed = 60;
                        position++;
                        chunk = packed.substring(position, position + chunkLength);
                        stage = 0;
                        break;
                     }
                     checkEnd = false;
                     continue;
                  }
                  // Transforms one char per pass. Because the seed is never zero, the test below
                  // always returns to the end check before the next char.
                  int charMask = mask;
                  char[] target = buffer;
                  int charIndex = index;
                  while(true) {
                     char original = target[charIndex];
                     int salt;
                     // The salt cycles with period seven on the char index, so the effective mask
                     // repeats every seven chars; with seed 71 at index 3, for example, the mask
                     // is 71 ^ 116 = 51.
                     switch(index % 7) {
                     case 0:
                        salt = 82;
                        break;
                     case 1:
                        salt = 80;
                        break;
                     case 2:
                        salt = 114;
                        break;
                     case 3:
                        salt = 116;
                        break;
                     case 4:
                        salt = 9;
                        break;
                     case 5:
                        salt = 119;
                        break;
                     default:
                        salt = 98;
                        break;
                     }
                     target[charIndex] = (char)(original ^ (charMask ^ salt));
                     index++;
                     if(mask != 0) {
                        checkEnd = true;
                        break;
                     }
                     charMask = mask;
                     target = buffer;
                     charIndex = mask;
                  }
               }
            }
         }
      } catch (Throwable thrown) {
         // rethrow passes the original throwable on unchanged. The JVM then wraps a non-Error
         // throwable in ExceptionInInitializerError, and later uses of the class fail with
         // NoClassDefFoundError.
         throw rethrow(thrown);
      }
   }

   /**
    * Writes cachedName into a field found by the given id with ticketCount as the lookup key. The
    * null target means that field is treated as static, and any failure leaves through rethrow
    * with its original type.
    */
   public static void setCachedName(String cachedName, long ticketCount) {
      try {
         ReflectionHelper.field(7254528927222948641L, ticketCount).set(null, cachedName);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Protected, so instances come only from subclasses or from code in this package.
    */
   protected SessionException() {
   }

   /**
    * Implemented by subclasses to build a KeyRecord from the four arguments; BundleSource is the
    * checked failure type they may throw.
    */
   public abstract KeyRecord create(byte initVector, long ticketCount, String mode, String name) throws BundleSource;

   /**
    * Turns a string of hex digit pairs into bytes, two chars per byte, with the first char as the
    * high nibble; for "3F" the digits 3 and 15 give (3 << 4) + 15 = 63. The output has length / 2
    * entries, so an odd trailing char is ignored and an empty string gives an empty array.
    */
   private static byte[] decodeHex(long key, String hex) throws BundleSource {
      try {
         long digitKey = key ^ 0xb940ff59f45L;
         int digitKeyByte = (int)(digitKey >>> 56);
         // << 8 >>> 8 clears the top byte and keeps the low 56 bits; a derived key
         // 0x123456789ABCDEF0 splits into 0x12 and 0x3456789ABCDEF0, the same split that
         // digitValue rejoins.
         long digitKeyBits = digitKey << 8 >>> 8;
         // bundles() is read once per call, and whether it is null steers the branches below.
         CodeWithMeGuestBundle[] bundles = BundleSource.bundles();
         byte[] bytes = new byte[hex.length() / 2];
         int charIndex = 0;
         int byteIndex = 0;
         outer:
         while(byteIndex < bytes.length) {
            // charIndex advances once per char read, so between pairs it stays at twice byteIndex.
            Object[] highArgs = ReflectionHelper.digitArgs((byte)digitKeyByte, digitKeyBits, hex.charAt(charIndex++));
            Method highDigit = ReflectionHelper.method(1501353133297619399L, key);
            int high;
            try {
               high = (Integer)highDigit.invoke(null, highArgs);
            } catch (InvocationTargetException invocationFailure) {
               // Unwrapping InvocationTargetException lets the digit error itself, rather than the
               // reflection wrapper, reach rethrow.
               throw invocationFailure.getTargetException();
            }
            do {
               Object[] lowArgs = ReflectionHelper.digitArgs((byte)digitKeyByte, digitKeyBits, hex.charAt(charIndex++));
               Method lowDigit = ReflectionHelper.method(1501353133297619399L, key);
               int low;
               try {
                  low = (Integer)lowDigit.invoke(null, lowArgs);
               } catch (InvocationTargetException invocationFailure) {
                  throw invocationFailure.getTargetException();
               }
               // A byte is stored only for a non-negative key. A null bundles() result ends
               // decoding with the bytes written so far and leaves the rest zero.
               if(key >= 0L) {
                  if(bundles == null) {
                     return bytes;
                  }
                  // For valid digits, + acts like OR here, because low is below 16 and high << 4
                  // has its low four bits clear.
                  bytes[byteIndex] = (byte)((high << 4) + low);
                  byteIndex++;
               }
               if(bundles != null) {
                  continue outer;
               }
            } while(key < 0L);
            break;
         }
         return bytes;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Maps one hex digit to its value: '0'..'9' give 0..9, and 'A'..'F' and 'a'..'f' give 10..15.
    * On the path where bundles() is non-null and both key parts are non-negative, any other char
    * raises BundleSource with a decoded message.
    */
   private static int digitValue(byte keyByte, long keyBits, char ch) throws BundleSource {
      try {
         // Rejoins the split key by putting the byte back into the top eight bits and masking in
         // the low 56 bits; the int cast later keeps only the low 32 bits for decodeString.
         long key = (long)keyByte << 56 | keyBits << 8 >>> 8;
         CodeWithMeGuestBundle[] bundles = BundleSource.bundles();
         int low;
         int high;
         if(bundles == null) {
            low = 48;
            high = ch;
         } else if(48 > ch) {
            low = 65;
            high = ch;
         } else if(keyBits < 0L) {
            low = ch;
            high = '9';
         } else if(ch > '9') {
            low = 65;
            high = ch;
         } else {
            // Decimal digit: '7' gives 55 - 48 = 7.
            return ch - 48;
         }

         if(bundles != null) {
            if(low > high) {
               low = 97;
               high = ch;
            } else {
               low = ch;
               high = 'F';
               if(keyByte >= 0) {
                  if(ch > 'F') {
                     low = 97;
                     high = ch;
                  } else {
                     // Upper-case digit: 'B' gives 66 - 65 + 10 = 11.
                     return ch - 65 + 10;
                  }
               }
            }
         }

         if(keyByte >= 0 && bundles != null) {
            if(low > high) {
               // Reached for chars below '0', between '9' and 'A', or between 'F' and 'a', since
               // each of these left the pair at 97 and ch.
               throw new BundleSource(decodeString(1886883720 - 2963, -1886883720 - 25586, (int)key));
            }
            low = ch;
            high = 'f';
         }

         if(bundles != null) {
            if(low > high) {
               // Reached for chars above 'f', where low holds ch and high holds 'f'.
               throw new BundleSource(decodeString(1886883720 - 2963, -1886883720 - 25586, (int)key));
            }
            low = ch - 97;
            // Lower-case digit: low becomes ch - 97 and high becomes 10, so 'c' returns 99 - 97 +
            // 10 = 12.
            high = '\n';
         }
         return low + high;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Compares the signature, opened with the RSA key in params, against the encoded envelope of
    * the message digest taken with record's digest and algorithm id. Failures inside the try come
    * back as false, so callers cannot tell a bad signature from an error.
    */
   public static boolean verifySignature(KeyRecord record, RsaSignatureParams params, byte[] message, byte[] signature, long key) {
      // Each step gets its own key by XOR with a fixed constant; where a helper takes split keys,
      // the top byte and low 56 bits are separated as in decodeHex.
      long resetKey = key ^ 0x28c7a140d0c3L;
      long updateKey = key ^ 0x1f6268bb1ab0L;
      long engineKey = key ^ 0x3e0b23518a79L;
      int engineKeyByte = (int)(engineKey >>> 56);
      long engineKeyBits = engineKey << 8 >>> 8;
      long initKey = key ^ 0x4f3f02306f07L;
      int initKeyByte = (int)(initKey >>> 56);
      long initKeyBits = initKey << 8 >>> 8;
      long doFinalKey = key ^ 0x42ae362ca260L;
      long processKey = key ^ 0x7d1d1161cdeaL;
      int processKeyByte = (int)(processKey >>> 56);
      long processKeyBits = processKey << 8 >>> 8;
      long algorithmKey = key ^ 0x3dd92f4afb96L;
      long envelopeKey = key ^ 0x79408a44e205L;
      int envelopeKeyByte = (int)(envelopeKey >>> 56);
      long envelopeKeyBits = envelopeKey << 8 >>> 8;
      long encodeKey = key ^ 0x74d63f27f681L;
      int encodeKeyByte = (int)(encodeKey >>> 56);
      long encodeKeyBits = encodeKey << 8 >>> 8;
      long compareKey = key ^ 0x4917f5602253L;
      CodeWithMeGuestBundle[] bundles = BundleSource.bundles();

      try {
         // The digest object lives in record and is reset and fed here, so one KeyRecord must not
         // serve two verifications at the same time.
         Digest digest = (Digest)ReflectionHelper.field(5237187871683493398L, key).get(record);
         Object[] resetArgs = ReflectionHelper.resetArgs(resetKey);
         Method reset = ReflectionHelper.method(5387933779214436315L, key);
         try {
            // Resetting first keeps bytes left from an earlier use of the same digest out of this
            // hash.
            reset.invoke(digest, resetArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         // The whole message is hashed in one update; a null message fails on message.length, and
         // the outer catch turns that into false.
         Object[] updateArgs = ReflectionHelper.updateArgs(updateKey, message, 0, message.length);
         Method update = ReflectionHelper.method(5388023986420272810L, key);
         try {
            update.invoke(digest, updateArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         // A new RsaEngine wrapped in BlockEncoding is built on every call, so no engine state
         // carries over between verifications.
         BlockEncoding encoding = new BlockEncoding((byte)engineKeyByte, engineKeyBits, new RsaEngine());
         // init receives false together with params, and it must run before process is called on
         // the encoding further down.
         Object[] initArgs = ReflectionHelper.initArgs(false, (byte)initKeyByte, initKeyBits, params);
         Method init = ReflectionHelper.method(5388119791545910430L, key);
         try {
            init.invoke(encoding, initArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         Object[] sizeArgs = ReflectionHelper.emptyArgs();
         Method size = ReflectionHelper.method(5388147837439987307L, key);
         int digestSize;
         try {
            // The hash buffer is sized from the digest's own reported length, so any digest
            // variant returned by selectVariant fits without a fixed size.
            digestSize = (Integer)size.invoke(digest, sizeArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         byte[] hash = new byte[digestSize];
         Object[] doFinalArgs = ReflectionHelper.doFinalArgs(hash, doFinalKey, 0);
         Method doFinal = ReflectionHelper.method(5388216733594426942L, key);
         try {
            doFinal.invoke(digest, doFinalArgs);
         } catch (InvocationTargetException invocationFailure) {
            throw invocationFailure.getTargetException();
         }

         byte[] decrypted;
         byte[] expected;
         try {
            // The whole signature is processed in one call; a length or padding error raised here
            // is caught below and reported as false.
            Object[] processArgs = ReflectionHelper.processArgs((byte)processKeyByte, signature, 0, processKeyBits, signature.length);
            Method process = ReflectionHelper.method(5388333163812522449L, key);
            try {
               decrypted = (byte[])process.invoke(encoding, processArgs);
            } catch (InvocationTargetException invocationFailure) {
               throw invocationFailure.getTargetException();
            }

            // Builds the expected structure from the record's algorithm object id, a NullValue
            // read from a static field as the parameters, and the new hash, then encodes it under
            // a decoded encoding name.
            DigestEnvelope envelope = new DigestEnvelope((byte)envelopeKeyByte, envelopeKeyBits,
                  new AlgorithmId((ObjectId)ReflectionHelper.field(5237222505136037820L, key).get(record),
                        (NullValue)ReflectionHelper.field(5388373690210452802L, key).get(null), algorithmKey), hash);
            Object[] encodeArgs = ReflectionHelper.encodeArgs((byte)encodeKeyByte,
                  decodeString(-1142275050 - -(char) -346, 1142143980 + (char) -5420, (int)key), encodeKeyBits);
            Method encode = ReflectionHelper.method(5388461185870377197L, key);
            try {
               expected = (byte[])encode.invoke(envelope, encodeArgs);
            } catch (InvocationTargetException invocationFailure) {
               throw invocationFailure.getTargetException();
            }
         } catch (Exception failure) {
            return false;
         }

         int decryptedLength = decrypted.length;
         int expectedLength = expected.length;
         if(bundles != null) {
            // With equal lengths, the comparison is handed to a reflectively found static method
            // that takes the two arrays.
            if(decryptedLength == expectedLength) {
               Object[] compareArgs = ReflectionHelper.compareArgs(decrypted, compareKey, expected);
               Method compare = ReflectionHelper.method(5388548976160065684L, key);
               try {
                  return (Boolean)compare.invoke(null, compareArgs);
               } catch (InvocationTargetException invocationFailure) {
                  throw invocationFailure.getTargetException();
               }
            }
            // Otherwise, the opened signature may hold an envelope without the two parameter
            // bytes, so a length two shorter also goes to the byte-wise check below.
            expectedLength = expected.length - 2;
         }

         if(decryptedLength == expectedLength) {
            // compare again with the two length bytes of the expected encoding reduced by two
            expected[1] -= 2;
            // expected[1] and expected[3] act as single-byte length fields of the outer and
            // algorithm-id sequences; reducing each by two makes expected's header describe the
            // shortened form.
            expected[3] -= 2;
            // prefixLength covers the two outer header bytes, the two algorithm-id header bytes
            // and the shortened algorithm-id body. With expected[3] at 15 before the decrement
            // this is 4 + 13 = 17, and expectedOffset 19 skips the two parameter bytes.
            int prefixLength = 4 + expected[3];
            int expectedOffset = prefixLength + 2;
            int nonEqual = 0;
            int index = 0;
            int current = 0;
            boolean checkPrefix;
            while(true) {
               if(index < expected.length - expectedOffset) {
                  // Differences are ORed into nonEqual instead of returning at the first mismatch,
                  // so every byte is visited whatever it holds; for a 51-byte expected and a
                  // 49-byte decrypted, decrypted[17..48] is checked against expected[19..50].
                  current = nonEqual | decrypted[prefixLength + index] ^ expected[expectedOffset + index];
                  if(key > 0L) {
                     nonEqual = current;
                     index++;
                     if(bundles == null) {
                        checkPrefix = false;
                        break;
                     }
                     continue;
                  }
                  checkPrefix = true;
                  break;
               }
               // After the tail, index restarts at 0 for the header bytes that come before the
               // skipped pair.
               index = 0;
               checkPrefix = false;
               break;
            }

            while(true) {
               if(checkPrefix) {
                  if(key >= 0L) {
                     if(current < prefixLength) {
                        // Header bytes 0..prefixLength-1 are compared at the same positions,
                        // against the already adjusted length bytes of expected.
                        nonEqual |= decrypted[index] ^ expected[index];
                        index++;
                        if(bundles == null) {
                           return false;
                        }
                        checkPrefix = false;
                        continue;
                     }
                     current = nonEqual;
                  }
                  if(bundles == null) {
                     return (current & 1) != 0;
                  }
                  // A zero accumulated difference over header and tail means a match.
                  return current == 0;
               }
               current = index;
               checkPrefix = true;
            }
         }

         return false;
      } catch (Throwable thrown) {
         // Reflection failures and any other throwable inside the try end as false instead of
         // propagating.
         return false;
      }
   }

   /**
    * Maps name to a KeyRecord that pairs a new digest instance with an object id read from a
    * static field. With a non-null bundles() result and non-negative key parts, name is compared
    * in turn with five decoded strings, and the first equal one decides. No match, including a
    * null name, returns null.
    */
   public static KeyRecord selectVariant(byte keyByte, String name, long keyBits) {
      try {
         long key = (long)keyByte << 56 | keyBits << 8 >>> 8;
         CodeWithMeGuestBundle[] bundles = BundleSource.bundles();
         boolean matches = decodeString(472769490 + (char) -29113, 472769490 + 18853, (int)key).equals(name);
         if(bundles != null) {
            if(matches) {
               // Every record gets its own digest object, so the state that verifySignature builds
               // up stays within one record.
               return new KeyRecord<>(new DefaultDigest(),
                     (ObjectId)ReflectionHelper.field(8826671185871280292L, key).get(null));
            }
            matches = decodeString(472769490 + (char) -29114, 472769490 + 13535, (int)key).equals(name);
         }

         if(keyByte >= 0 && bundles != null) {
            if(matches) {
               return new KeyRecord<>(new AlternateDigest(),
                     (ObjectId)ReflectionHelper.field(8826861076795261619L, key).get(null));
            }
            matches = decodeString(472769490 + (char) -29107, 472769490 + 26950, (int)key).equals(name);
         }

         boolean checkWide = true;
         if(keyByte >= 0) {
            if(bundles != null) {
               if(matches) {
                  return new KeyRecord<>(new StandardDigest(),
                        (ObjectId)ReflectionHelper.field(8826818018451606745L, key).get(null));
               }
               matches = decodeString(472769490 + (char) -29108, 472769490 + 18417, (int)key).equals(name);
            }
            // With a non-negative keyByte, the next check also requires keyBits above zero.
            checkWide = keyBits > 0L;
         }

         if(checkWide && bundles != null) {
            if(matches) {
               return new KeyRecord<>(new WideDigest(),
                     (ObjectId)ReflectionHelper.field(8827023862111256610L, key).get(null));
            }
            matches = decodeString(472769490 + (char) -29109, 472769490 + 17104, (int)key).equals(name);
         }

         if(matches) {
            return new KeyRecord<>(new ExtendedDigest(),
                  (ObjectId)ReflectionHelper.field(8826977506505325990L, key).get(null));
         }
         return null;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static Exception unwrap(Exception exception) {
      return exception;
   }

   // Decodes the string at the table slot derived from the arguments and caches it.
   private static String decodeString(int slotPart, int keyPart, int key) {
      // The slot is the low 16 bits of the mixed arguments and has to fall in 0..6. The cache is
      // keyed by slot alone, so keyPart and key matter only on the first call for a slot, and
      // later calls get that first result.
      int slot = (slotPart ^ key ^ 0xb55) & 0xffff;
      // Two threads may both see null and decode the same slot; the later write replaces the
      // earlier one.
      if(sessionKeyVersion[slot] == null) {
         char[] chars = strings[slot].toCharArray();
         int offset;
         // The low byte of the first char picks an offset from a fixed 256-entry table; that first
         // char is then XORed below like every other char.
         switch(chars[0] & 0xff) {
         case 0:
            offset = 140;
            break;
         case 1:
            offset = 77;
            break;
         case 2:
            offset = 9;
            break;
         case 3:
            offset = 111;
            break;
         case 4:
            offset = 55;
            break;
         case 5:
            offset = 136;
            break;
         case 6:
            offset = 145;
            break;
         case 7:
            offset = 24;
            break;
         case 8:
            offset = 213;
            break;
         case 9:
            offset = 220;
            break;
         case 10:
            offset = 170;
            break;
         case 11:
            offset = 212;
            break;
         case 12:
            offset = 88;
            break;
         case 13:
            offset = 143;
            break;
         case 14:
            offset = 178;
            break;
         case 15:
            offset = 215;
            break;
         case 16:
            offset = 130;
            break;
         case 17:
            offset = 166;
            break;
         case 18:
            offset = 238;
            break;
         case 19:
            offset = 18;
            break;
         case 20:
            offset = 144;
            break;
         case 21:
            offset = 93;
            break;
         case 22:
            offset = 94;
            break;
         case 23:
            offset = 186;
            break;
         case 24:
            offset = 108;
            break;
         case 25:
            offset = 180;
            break;
         case 26:
            offset = 153;
            break;
         case 27:
            offset = 54;
            break;
         case 28:
            offset = 182;
            break;
         case 29:
            offset = 193;
            break;
         case 30:
            offset = 117;
            break;
         case 31:
            offset = 125;
            break;
         case 32:
            offset = 235;
            break;
         case 33:
            offset = 102;
            break;
         case 34:
            offset = 35;
            break;
         case 35:
            offset = 255;
            break;
         case 36:
            offset = 250;
            break;
         case 37:
            offset = 127;
            break;
         case 38:
            offset = 57;
            break;
         case 39:
            offset = 13;
            break;
         case 40:
            offset = 4;
            break;
         case 41:
            offset = 84;
            break;
         case 42:
            offset = 228;
            break;
         case 43:
            offset = 115;
            break;
         case 44:
            offset = 132;
            break;
         case 45:
            offset = 157;
            break;
         case 46:
            offset = 242;
            break;
         case 47:
            offset = 254;
            break;
         case 48:
            offset = 169;
            break;
         case 49:
            offset = 40;
            break;
         case 50:
            offset = 126;
            break;
         case 51:
            offset = 243;
            break;
         case 52:
            offset = 59;
            break;
         case 53:
            offset = 116;
            break;
         case 54:
            offset = 135;
            break;
         case 55:
            offset = 152;
            break;
         case 56:
            offset = 225;
            break;
         case 57:
            offset = 112;
            break;
         case 58:
            offset = 203;
            break;
         case 59:
            offset = 113;
            break;
         case 60:
            offset = 161;
            break;
         case 61:
            offset = 187;
            break;
         case 62:
            offset = 60;
            break;
         case 63:
            offset = 106;
            break;
         case 64:
            offset = 56;
            break;
         case 65:
            offset = 78;
            break;
         case 66:
            offset = 230;
            break;
         case 67:
            offset = 82;
            break;
         case 68:
            offset = 167;
            break;
         case 69:
            offset = 239;
            break;
         case 70:
            offset = 0;
            break;
         case 71:
            offset = 64;
            break;
         case 72:
            offset = 204;
            break;
         case 73:
            offset = 183;
            break;
         case 74:
            offset = 22;
            break;
         case 75:
            offset = 208;
            break;
         case 76:
            offset = 23;
            break;
         case 77:
            offset = 214;
            break;
         case 78:
            offset = 76;
            break;
         case 79:
            offset = 48;
            break;
         case 80:
            offset = 47;
            break;
         case 81:
            offset = 87;
            break;
         case 82:
            offset = 36;
            break;
         case 83:
            offset = 25;
            break;
         case 84:
            offset = 62;
            break;
         case 85:
            offset = 175;
            break;
         case 86:
            offset = 219;
            break;
         case 87:
            offset = 240;
            break;
         case 88:
            offset = 46;
            break;
         case 89:
            offset = 90;
            break;
         case 90:
            offset = 2;
            break;
         case 91:
            offset = 114;
            break;
         case 92:
            offset = 207;
            break;
         case 93:
            offset = 247;
            break;
         case 94:
            offset = 98;
            break;
         case 95:
            offset = 158;
            break;
         case 96:
            offset = 196;
            break;
         case 97:
            offset = 16;
            break;
         case 98:
            offset = 21;
            break;
         case 99:
            offset = 241;
            break;
         case 100:
            offset = 244;
            break;
         case 101:
            offset = 67;
            break;
         case 102:
            offset = 210;
            break;
         case 103:
            offset = 95;
            break;
         case 104:
            offset = 253;
            break;
         case 105:
            offset = 191;
            break;
         case 106:
            offset = 164;
            break;
         case 107:
            offset = 150;
            break;
         case 108:
            offset = 185;
            break;
         case 109:
            offset = 206;
            break;
         case 110:
            offset = 72;
            break;
         case 111:
            offset = 174;
            break;
         case 112:
            offset = 5;
            break;
         case 113:
            offset = 120;
            break;
         case 114:
            offset = 39;
            break;
         case 115:
            offset = 42;
            break;
         case 116:
            offset = 139;
            break;
         case 117:
            offset = 154;
            break;
         case 118:
            offset = 142;
            break;
         case 119:
            offset = 201;
            break;
         case 120:
            offset = 99;
            break;
         case 121:
            offset = 92;
            break;
         case 122:
            offset = 79;
            break;
         case 123:
            offset = 181;
            break;
         case 124:
            offset = 6;
            break;
         case 125:
            offset = 8;
            break;
         case 126:
            offset = 248;
            break;
         case 127:
            offset = 251;
            break;
         case 128:
            offset = 45;
            break;
         case 129:
            offset = 237;
            break;
         case 130:
            offset = 229;
            break;
         case 131:
            offset = 97;
            break;
         case 132:
            offset = 194;
            break;
         case 133:
            offset = 128;
            break;
         case 134:
            offset = 70;
            break;
         case 135:
            offset = 160;
            break;
         case 136:
            offset = 61;
            break;
         case 137:
            offset = 69;
            break;
         case 138:
            offset = 165;
            break;
         case 139:
            offset = 86;
            break;
         case 140:
            offset = 37;
            break;
         case 141:
            offset = 89;
            break;
         case 142:
            offset = 221;
            break;
         case 143:
            offset = 179;
            break;
         case 144:
            offset = 211;
            break;
         case 145:
            offset = 184;
            break;
         case 146:
            offset = 11;
            break;
         case 147:
            offset = 232;
            break;
         case 148:
            offset = 137;
            break;
         case 149:
            offset = 146;
            break;
         case 150:
            offset = 138;
            break;
         case 151:
            offset = 15;
            break;
         case 152:
            offset = 176;
            break;
         case 153:
            offset = 20;
            break;
         case 154:
            offset = 217;
            break;
         case 155:
            offset = 198;
            break;
         case 156:
            offset = 27;
            break;
         case 157:
            offset = 17;
            break;
         case 158:
            offset = 73;
            break;
         case 159:
            offset = 44;
            break;
         case 160:
            offset = 12;
            break;
         case 161:
            offset = 173;
            break;
         case 162:
            offset = 119;
            break;
         case 163:
            offset = 236;
            break;
         case 164:
            offset = 209;
            break;
         case 165:
            offset = 122;
            break;
         case 166:
            offset = 234;
            break;
         case 167:
            offset = 52;
            break;
         case 168:
            offset = 100;
            break;
         case 169:
            offset = 233;
            break;
         case 170:
            offset = 231;
            break;
         case 171:
            offset = 26;
            break;
         case 172:
            offset = 50;
            break;
         case 173:
            offset = 53;
            break;
         case 174:
            offset = 34;
            break;
         case 175:
            offset = 200;
            break;
         case 176:
            offset = 124;
            break;
         case 177:
            offset = 223;
            break;
         case 178:
            offset = 33;
            break;
         case 179:
            offset = 118;
            break;
         case 180:
            offset = 151;
            break;
         case 181:
            offset = 41;
            break;
         case 182:
            offset = 227;
            break;
         case 183:
            offset = 216;
            break;
         case 184:
            offset = 38;
            break;
         case 185:
            offset = 29;
            break;
         case 186:
            offset = 107;
            break;
         case 187:
            offset = 103;
            break;
         case 188:
            offset = 131;
            break;
         case 189:
            offset = 31;
            break;
         case 190:
            offset = 32;
            break;
         case 191:
            offset = 149;
            break;
         case 192:
            offset = 156;
            break;
         case 193:
            offset = 83;
            break;
         case 194:
            offset = 245;
            break;
         case 195:
            offset = 123;
            break;
         case 196:
            offset = 246;
            break;
         case 197:
            offset = 155;
            break;
         case 198:
            offset = 141;
            break;
         case 199:
            offset = 195;
            break;
         case 200:
            offset = 71;
            break;
         case 201:
            offset = 14;
            break;
         case 202:
            offset = 10;
            break;
         case 203:
            offset = 30;
            break;
         case 204:
            offset = 65;
            break;
         case 205:
            offset = 7;
            break;
         case 206:
            offset = 199;
            break;
         case 207:
            offset = 51;
            break;
         case 208:
            offset = 177;
            break;
         case 209:
            offset = 66;
            break;
         case 210:
            offset = 43;
            break;
         case 211:
            offset = 121;
            break;
         case 212:
            offset = 49;
            break;
         case 213:
            offset = 252;
            break;
         case 214:
            offset = 224;
            break;
         case 215:
            offset = 96;
            break;
         case 216:
            offset = 105;
            break;
         case 217:
            offset = 28;
            break;
         case 218:
            offset = 192;
            break;
         case 219:
            offset = 188;
            break;
         case 220:
            offset = 163;
            break;
         case 221:
            offset = 202;
            break;
         case 222:
            offset = 85;
            break;
         case 223:
            offset = 190;
            break;
         case 224:
            offset = 1;
            break;
         case 225:
            offset = 172;
            break;
         case 226:
            offset = 81;
            break;
         case 227:
            offset = 129;
            break;
         case 228:
            offset = 148;
            break;
         case 229:
            offset = 218;
            break;
         case 230:
            offset = 133;
            break;
         case 231:
            offset = 189;
            break;
         case 232:
            offset = 74;
            break;
         case 233:
            offset = 249;
            break;
         case 234:
            offset = 134;
            break;
         case 235:
            offset = 222;
            break;
         case 236:
            offset = 3;
            break;
         case 237:
            offset = 162;
            break;
         case 238:
            offset = 91;
            break;
         case 239:
            offset = 197;
            break;
         case 240:
            offset = 168;
            break;
         case 241:
            offset = 68;
            break;
         case 242:
            offset = 104;
            break;
         case 243:
            offset = 75;
            break;
         case 244:
            offset = 226;
            break;
         case 245:
            offset = 63;
            break;
         case 246:
            offset = 171;
            break;
         case 247:
            offset = 80;
            break;
         case 248:
            offset = 109;
            break;
         case 249:
            offset = 110;
            break;
         case 250:
            offset = 19;
            break;
         case 251:
            offset = 159;
            break;
         case 252:
            offset = 58;
            break;
         case 253:
            offset = 205;
            break;
         case 254:
            offset = 101;
            break;
         default:
            offset = 147;
            break;
         }

         int mixed = keyPart ^ key;
         // Subtracts the offset modulo 256: a low byte of 30 with offset 140 gives 30 - 140 =
         // -110, corrected to 146.
         int evenKey = (mixed & 0xff) - offset;
         if(evenKey < 0) {
            evenKey += 256;
         }

         // The second byte of the mixed value, handled the same way, keys the odd positions.
         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if(oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions run independent rolling keys. Each key is rotated right three
         // bits within a byte and XORed with the char just decoded, so every output char depends
         // on all earlier chars of the same parity; key 16 rotates to 2, and after decoding 'A'
         // (65) it becomes 2 ^ 65 = 67.
         for(int index = 0; index < chars.length; index++) {
            char original = chars[index];
            if(index % 2 == 0) {
               chars[index] = (char)(original ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
            } else {
               chars[index] = (char)(original ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
            }
         }

         // Interning makes repeated results share one String instance.
         sessionKeyVersion[slot] = new String(chars).intern();
      }

      return sessionKeyVersion[slot];
   }

   /**
    * Throws any throwable without declaring it. The cast to T is unchecked and erased, and T is
    * inferred as RuntimeException at the call sites, so checked exceptions pass through unwrapped;
    * the return type lets callers write throw rethrow(x) so that statement counts as ending the
    * branch.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
      throw (T)throwable;
   }
}
