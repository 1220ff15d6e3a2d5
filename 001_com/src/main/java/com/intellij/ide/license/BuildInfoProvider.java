/*
 * Supplies build and release dates, license tickets and a license-checking resolver. Most of its
 * work goes through ReflectionHelper.findMethod lookups keyed by a pair of longs rather than
 * through direct calls. The resolver returned by createResolver runs a fixed sequence of checks on
 * a license object: type tests, verifier calls, a product-name comparison and an expiry test. It
 * reports failure by throwing one of several exception types. Exception messages come from
 * decodeString, which lazily turns entries of the seven-slot table built by the static initializer
 * into cached interned strings. Each reflective call unwraps InvocationTargetException, and
 * sneakyThrow lets checked throwables leave methods that do not declare them.
 */
package com.intellij.ide.license;

import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Function;

import com.intellij.ide.events.BuildInfoSource;
import com.intellij.ide.events.InfoResolver;
import com.intellij.licensing.model.UnsupportedLicense;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.NotNull;

/**
 * Abstract base implementing BuildInfoSource. Subclasses inherit the date lookups, ticket creation
 * and resolver, and share the two static string arrays below.
 */
abstract public class BuildInfoProvider implements BuildInfoSource {
   /**
    * Holds seven entries filled once by the static initializer. decodeString reads them by index
    * and decodes a copy from toCharArray, so the entries themselves are not modified.
    */
   private static final String[] encodedStrings;
   /**
    * Cache parallel to encodedStrings. A null slot means the entry is not yet decoded;
    * decodeString fills the slot on first use and returns the stored interned string afterwards.
    */
   private static final String[] decodedStrings;

   // Unpacks the encoded string table: two parts, each split into chunks whose length follows the previous chunk.
   static {
      // Size 7 matches both static arrays, and count is the next free slot, so the two parts
      // together must yield at most seven chunks or the store below throws
      // ArrayIndexOutOfBoundsException.
      String[] strings = new String[7];
      int count = 0;
      String data = "";
      int length = "".length();
      // The first part's first chunk is 0x1f (31) characters long; later chunk lengths are read
      // from the data itself.
      char chunkLength = '\u001f';
      int key = 109;
      boolean lastPart = false;
      // Starts at -1 because the loop increments pos before each substring, and that increment
      // also steps over the length character read at the end of the previous chunk.
      int pos = -1;
      while (true) {
         pos++;
         // Takes exactly chunkLength characters starting at pos, so the data must hold that many
         // or substring throws StringIndexOutOfBoundsException.
         char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            // The mask cycles with period 7 over character positions, so position 7 reuses the
            // mask of position 0.
            switch (index % 7) {
               case 0:
                  mask = 3;
                  break;
               case 1:
                  mask = 106;
                  break;
               case 2:
                  mask = 77;
                  break;
               case 3:
                  mask = 33;
                  break;
               case 4:
                  mask = 49;
                  break;
               case 5:
                  mask = 119;
                  break;
               default:
                  mask = 5;
                  break;
            }
            // XORs each character with key ^ mask; with key 109, position 0 uses 109 ^ 3 = 110 and
            // position 1 uses 109 ^ 106 = 7.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         // Chunks are stored in order of appearance, so the first part's chunks take the lowest
         // indices.
         strings[count++] = new String(chars).intern();
         // Moves pos past the chunk. If characters remain, the character now at pos gives the next
         // chunk's length and the loop continues.
         if ((pos += chunkLength) < length) {
            chunkLength = data.charAt(pos);
            continue;
         }
         // Reached when the current part is exhausted; after the second part the loop ends.
         if (lastPart) {
            break;
         }
         // Switches to the second part with its own first chunk length 0x16 (22) and key 13,
         // resetting pos so the same increment-then-read pattern applies.
         data = "";
         length = "".length();
         chunkLength = '\u0016';
         key = 13;
         pos = -1;
         lastPart = true;
      }
      // encodedStrings keeps the chunks as unpacked here, and decodedStrings starts all null for
      // lazy filling by decodeString.
      encodedStrings = strings;
      decodedStrings = new String[7];
   }

   /**
    * Maps a number to a code spaced 100 apart from 2000000: 5 gives 2000500, 0 gives 2000000 and
    * -1 gives 1999900. Results stay exact only while 2000000 + number * 100 fits in an int, which
    * for positive input means number up to 21454836.
    */
   public static int baseCode(int number) {
      return 2000000 + number * 100;
   }

   /**
    * Passes every field through unchanged except the key, which is XORed with a fixed 48-bit mask
    * before reaching ActivationTicket. Applying the same XOR again recovers the original argument.
    */
   @Override
   public ActivationTicket createInfo(long key, String id, long issued, String product, String owner, int edition, String stamp, String signature, String extra) {
      return new ActivationTicket(id, issued, product, key ^ 0x6af1f22139b6L, owner, edition, stamp, signature, extra);
   }

   /**
    * Gives direct, non-reflective access to the shadow ApplicationInfoImpl instance; it is
    * protected so subclasses can use it.
    */
   protected static ApplicationInfoEx getApplicationInfo() {
      return ApplicationInfoImpl.getShadowInstance();
   }

   /**
    * First looks up a static no-argument method to obtain ApplicationInfoEx and reads its major
    * release build Calendar. It then invokes a second looked-up no-argument method on that
    * Calendar to get the Date. All lookups receive the caller's key unchanged.
    */
   @Override
   @NotNull
   public Date getReleaseDate(long key) {
      try {
         try {
            Object[] args = ReflectionHelper.emptyArgs();
            Method method = ReflectionHelper.findMethod(-4046831380811334849L, key);
            ApplicationInfoEx info;
            try {
               // The receiver is null, so the looked-up method must be static.
               info = (ApplicationInfoEx) method.invoke(null, args);
            } catch (InvocationTargetException e) {
               // Unwraps the reflection wrapper so callers see the exception thrown by the target
               // method itself rather than InvocationTargetException.
               throw e.getTargetException();
            }
            Calendar releaseBuildDate = info.getMajorReleaseBuildDate();
            Object[] timeArgs = ReflectionHelper.emptyArgs();
            Method timeMethod = ReflectionHelper.findMethod(-4066516869800264796L, key);
            Date date;
            try {
               date = (Date) timeMethod.invoke(releaseBuildDate, timeArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // The third static method is called, with the single argument 0, only when the key is
            // non-negative and the date is null. Its return value is ignored; unless it throws,
            // the null date is still returned. For a negative key a null date is returned without
            // that call.
            if (key >= 0L && date == null) {
               Object[] reportArgs = ReflectionHelper.packArgs(0);
               Method reportMethod = ReflectionHelper.findMethod(-4046890557341947218L, key);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return date;
         } catch (IllegalStateException e) {
            // normalize returns the exception unchanged, and the outer catch then rethrows it
            // through sneakyThrow like any other throwable.
            throw normalize(e);
         }
      } catch (Throwable t) {
         // Rethrows any throwable, checked or not, as is. sneakyThrow itself throws and does not
         // return, so the throw keyword here only satisfies the compiler.
         throw sneakyThrow(t);
      }
   }

   /**
    * Works like getReleaseDate but is keyed by a prefix byte plus a 56-bit key. It converts the
    * build time Calendar to an Instant and passes it to a looked-up static method that returns the
    * Date.
    */
   @Override
   public Date getBuildDate(byte prefix, long key) {
      try {
         // The prefix byte becomes the top byte of the lookup key.
         long fullKey = (long) prefix << 56 | key << 8 >>> 8;
         Object[] args = ReflectionHelper.emptyArgs();
         // Both lookups in this method use the combined fullKey, not the raw key argument.
         Method method = ReflectionHelper.findMethod(797394897617876985L, fullKey);
         ApplicationInfoEx info;
         try {
            info = (ApplicationInfoEx) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The static method receives a single Instant argument produced by Calendar.toInstant.
         Object[] dateArgs = ReflectionHelper.packArgs(info.getBuildTime().toInstant());
         Method dateMethod = ReflectionHelper.findMethod(799230929845068455L, fullKey);
         try {
            return (Date) dateMethod.invoke(null, dateArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Returns a resolver that either answers a boolean or throws, running its checks in a fixed
    * order. Every lookup inside uses the constant key declared first or a value derived from it.
    */
   @Override
   public InfoResolver createResolver() {
      return license -> {
         try {
            // Each derived key below is this constant XORed with a mask, so the same values are
            // recomputed on every call.
            long key = 110809256455849L;
            long messageKey = key ^ 0x6ed97bdd2a7L;
            long verifierKey = key ^ 0x662783d0b330L;
            long sourceKey = key ^ 0x4bfae4859372L;
            long packedNameKey = key ^ 0x2f38107042bbL;
            // Packed keys are split into a top byte, read as an unsigned 0..255 value, and the low
            // 56 bits. This matches the prefix << 56 | key layout that getBuildDate rebuilds.
            int namePrefix = (int) (packedNameKey >>> 56);
            long nameKey = packedNameKey << 8 >>> 8;
            long packedCheckKey = key ^ 0x258c9e9b342L;
            int checkPrefix = (int) (packedCheckKey >>> 56);
            long checkKey = packedCheckKey << 8 >>> 8;
            long packedWrapKey = key ^ 0x7e1768650179L;
            int wrapPrefix = (int) (packedWrapKey >>> 56);
            long wrapKey = packedWrapKey << 8 >>> 8;
            long expiredKey = key ^ 0x314192754035L;
            long validKey = key ^ 0x1e625cfc0b9aL;
            long productIdKey = key ^ 0x1c665bbbfacbL;
            long productNameKey = key ^ 0x5500d316ee66L;
            long expectedNameKey = key ^ 0x5a7ab218a38aL;
            long expiryDateKey = key ^ 0x78504be51b4bL;
            long packedExpiryKey = key ^ 0x7f2ceb38c91dL;
            int expiryPrefix = (int) (packedExpiryKey >>> 56);
            long expiryKey = packedExpiryKey << 8 >>> 8;
            // A non-null table short-circuits all the checks below: the result is then only
            // whether the license is an UnsupportedLicense, and a null license gives false.
            String[] flags = StringTable.table();
            if (flags != null) {
               return license instanceof UnsupportedLicense;
            }
            // When the table is null, a null license is rejected by returning false rather than by
            // throwing.
            if (license == null) {
               return false;
            }
            if (license instanceof UnsupportedLicense) {
               // The message comes from the static method with id 8037979626404432514, applied to
               // messageKey, a decoded string and an empty argument array. The same lookup builds
               // every failure message below.
               Object[] messageArgs = ReflectionHelper.packArgs(messageKey,
                     decodeString(899795550 - 12440, -899795550 - 6081, (int) key), new Object[0]);
               Method messageMethod = ReflectionHelper.findMethod(8037979626404432514L, key);
               String message;
               try {
                  message = (String) messageMethod.invoke(null, messageArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               throw new LicenseException(message);
            }
            // ErrorNode licenses pass through several verifier checks, any of which can throw.
            // Passing them all falls through to the ActivationTicket and expiry checks below.
            if (license instanceof ErrorNode) {
               ErrorNode node = (ErrorNode) license;
               // The verifier is obtained from the node itself, the source from this provider, and
               // the name from the source using the split name key.
               Object[] verifierArgs = ReflectionHelper.packArgs(verifierKey);
               Method verifierMethod = ReflectionHelper.findMethod(8042638286214418555L, key);
               LicenseVerifier verifier;
               try {
                  verifier = (LicenseVerifier) verifierMethod.invoke(node, verifierArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] sourceArgs = ReflectionHelper.packArgs(sourceKey);
               Method sourceMethod = ReflectionHelper.findMethod(8041651283805100383L, key);
               Object source;
               try {
                  source = sourceMethod.invoke(this, sourceArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] nameArgs = ReflectionHelper.packArgs((byte) namePrefix, nameKey);
               Method nameMethod = ReflectionHelper.findMethod(8049049955754786866L, key);
               String name;
               try {
                  name = (String) nameMethod.invoke(source, nameArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // The verifier's check method, id 8042799218306279595, is called with a TokenHolder
               // built from that name. Only a result equal to Boolean.TRUE passes; false, null or
               // a non-Boolean all lead to LicenseFailure.
               TokenHolder token = new TokenHolder(name);
               Object[] tokenArgs = ReflectionHelper.packArgs((byte) checkPrefix, checkKey, token);
               Method tokenMethod = ReflectionHelper.findMethod(8042799218306279595L, key);
               Object tokenResult;
               try {
                  tokenResult = tokenMethod.invoke(verifier, tokenArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if (!Boolean.TRUE.equals(tokenResult)) {
                  Object[] messageArgs = ReflectionHelper.packArgs(messageKey,
                        decodeString(899795550 - 12439, -899795550 - -12505, (int) key), new Object[0]);
                  Method messageMethod = ReflectionHelper.findMethod(8037979626404432514L, key);
                  String message;
                  try {
                     message = (String) messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  throw new LicenseFailure(message);
               }
               // The Function comes from a static method called with null, an empty Class array
               // and the value of a static field found through findField.
               Object[] functionArgs = ReflectionHelper.packArgs(null, new Class[]{},
                     ReflectionHelper.findField(7795571333871574517L, key).get(null));
               Method functionMethod = ReflectionHelper.findMethod(8035478584181017601L, key);
               Object functionResult;
               try {
                  functionResult = functionMethod.invoke(null, functionArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Function function = (Function) functionResult;
               // The verifier's check result for a ResultHandler is passed to function.apply, and
               // the applied value is wrapped in a new LicenseVerifier built with the wrap key.
               Object[] handlerArgs = ReflectionHelper.packArgs((byte) checkPrefix, checkKey, new ResultHandler());
               Method handlerMethod = ReflectionHelper.findMethod(8042799218306279595L, key);
               Object handlerResult;
               try {
                  handlerResult = handlerMethod.invoke(verifier, handlerArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] applyArgs = ReflectionHelper.packArgs(handlerResult);
               Method applyMethod = ReflectionHelper.findMethod(8036501696965721193L, key);
               Object applied;
               try {
                  applied = applyMethod.invoke(function, applyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               LicenseVerifier wrapped = new LicenseVerifier(applied, (byte) wrapPrefix, wrapKey);
               // The wrapped verifier is probed with a Callback, using the same check prefix and
               // key as the original verifier.
               Object[] callbackArgs = ReflectionHelper.packArgs((byte) checkPrefix, checkKey, new Callback());
               Method callbackMethod = ReflectionHelper.findMethod(8042799218306279595L, key);
               Object callbackResult;
               try {
                  callbackResult = callbackMethod.invoke(wrapped, callbackArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // This check must not succeed on the wrapped verifier.
               if (Boolean.TRUE.equals(callbackResult)) {
                  Object[] messageArgs = ReflectionHelper.packArgs(messageKey,
                        decodeString(899795550 - 12442, -899795550 - -11589, (int) key), new Object[0]);
                  Method messageMethod = ReflectionHelper.findMethod(8037979626404432514L, key);
                  String message;
                  try {
                     message = (String) messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  throw new LicenseFailure(message);
               }
               // The original verifier is probed with a CallbackHolder. A TRUE result requires the
               // license to be unexpired, otherwise TamperDetected is thrown; any other result
               // skips this expiry test.
               Object[] holderArgs = ReflectionHelper.packArgs((byte) checkPrefix, checkKey, new CallbackHolder());
               Method holderMethod = ReflectionHelper.findMethod(8042799218306279595L, key);
               Object holderResult;
               try {
                  holderResult = holderMethod.invoke(verifier, holderArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if (Boolean.TRUE.equals(holderResult)) {
                  Object[] expiredArgs = ReflectionHelper.packArgs(expiredKey);
                  Method expiredMethod = ReflectionHelper.findMethod(8042563098031417711L, key);
                  boolean expired;
                  try {
                     // Unboxing the result means a null return from the expiry method throws
                     // NullPointerException, which the outer catch rethrows.
                     expired = (Boolean) expiredMethod.invoke(license, expiredArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  if (expired) {
                     throw new TamperDetected();
                  }
               }
            }
            // For an ActivationTicket, the product-name comparison runs only when the ticket's
            // validity method returns true. An invalid ticket goes straight to the final expiry
            // check.
            if (license instanceof ActivationTicket) {
               ActivationTicket ticket = (ActivationTicket) license;
               Object[] validArgs = ReflectionHelper.packArgs(validKey);
               Method validMethod = ReflectionHelper.findMethod(8069974854128029404L, key);
               boolean valid;
               try {
                  valid = (Boolean) validMethod.invoke(ticket, validArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if (valid) {
                  Object[] productIdArgs = ReflectionHelper.packArgs(productIdKey);
                  Method productIdMethod = ReflectionHelper.findMethod(7830688947450070660L, key);
                  String productId;
                  try {
                     productId = (String) productIdMethod.invoke(ticket, productIdArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  // Wraps the ticket's product id; the product name read from this holder may be
                  // null.
                  ProductHolder product = new ProductHolder(productId);
                  Object[] productNameArgs = ReflectionHelper.packArgs(productNameKey);
                  Method productNameMethod = ReflectionHelper.findMethod(7816577396012061831L, key);
                  String productName;
                  try {
                     productName = (String) productNameMethod.invoke(product, productNameArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  // Starts false so that a null product name fails in the same way as a mismatch.
                  boolean nameMatches = false;
                  if (productName != null) {
                     Object[] sourceArgs = ReflectionHelper.packArgs(sourceKey);
                     Method sourceMethod = ReflectionHelper.findMethod(8041651283805100383L, key);
                     Object source;
                     try {
                        source = sourceMethod.invoke(this, sourceArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     Object[] nameArgs = ReflectionHelper.packArgs((byte) namePrefix, nameKey);
                     Method nameMethod = ReflectionHelper.findMethod(8049049955754786866L, key);
                     Object ownName;
                     try {
                        ownName = nameMethod.invoke(source, nameArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     // The expected name is computed by a static method from this provider's own
                     // name, fetched the same way as in the ErrorNode branch. The comparison is a
                     // case-sensitive String.equals.
                     Object[] expectedArgs = ReflectionHelper.packArgs(expectedNameKey, ownName);
                     Method expectedMethod = ReflectionHelper.findMethod(7829007088792331583L, key);
                     String expected;
                     try {
                        expected = (String) expectedMethod.invoke(null, expectedArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     nameMatches = productName.equals(expected);
                  }
                  if (!nameMatches) {
                     Object[] messageArgs = ReflectionHelper.packArgs(messageKey,
                           decodeString(899795550 - 12441, 899795550 + 13644, (int) key), new Object[0]);
                     Method messageMethod = ReflectionHelper.findMethod(8037979626404432514L, key);
                     String message;
                     try {
                        message = (String) messageMethod.invoke(null, messageArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     throw new LicenseFailure(message);
                  }
               }
            }
            // Final expiry test for every non-null license that reaches this point; an unexpired
            // license makes the resolver return true.
            Object[] expiredArgs = ReflectionHelper.packArgs(expiredKey);
            Method expiredMethod = ReflectionHelper.findMethod(8042563098031417711L, key);
            boolean expired;
            try {
               expired = (Boolean) expiredMethod.invoke(license, expiredArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (!expired) {
               return true;
            }
            // An expired ExpiryGuard is reported as TamperDetected instead of a normal expiry.
            if (license instanceof ExpiryGuard) {
               throw new TamperDetected();
            }
            // Any other expired license throws ExpiryException carrying the license's expiry date
            // together with the split expiry prefix and key.
            Object[] dateArgs = ReflectionHelper.packArgs(expiryDateKey);
            Method dateMethod = ReflectionHelper.findMethod(8056211930795657099L, key);
            Date expiryDate;
            try {
               expiryDate = (Date) dateMethod.invoke(license, dateArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            throw new ExpiryException(expiryDate, (byte) expiryPrefix, expiryKey);
         } catch (Throwable t) {
            // Passes LicenseException, LicenseFailure, TamperDetected, ExpiryException and
            // reflection errors to the resolver's caller unchanged, without wrapping.
            throw sneakyThrow(t);
         }
      };
   }

   /**
    * Formats one decoded string with two more decoded strings as its arguments and throws the
    * result as an IllegalStateException. The method has no normal return path.
    */
   private static void throwInitError(int code) {
      long key = 138254974322332L;
      String message = String.format(decodeString(22937250 - 3243, 22937250 - 7758, (int) key),
            decodeString(22937250 - 3244, 22937250 - 28709, (int) key), decodeString(22937250 - 3245, 22937250 - 29541, (int) key));
      throw new IllegalStateException(message);
   }

   /**
    * Returns its argument unchanged.
    */
   private static Exception normalize(Exception e) {
      return e;
   }

   /**
    * Decodes one table entry on its first request and caches the result. The id and key select the
    * slot, the seed and key initialize the two rolling keys, and the entry's first character picks
    * an offset.
    */
   private static String decodeString(int id, int seed, int key) {
      // The index is the low 16 bits of id ^ key ^ 0xfffff76f, and it must land in 0..6 to fit
      // both seven-slot arrays.
      int index = (id ^ key ^ 0xfffff76f) & 0xffff;
      if (decodedStrings[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int offset;
         // Only the low 8 bits of the first character choose the offset, and a value of 255 takes
         // the default branch. The first character is then decoded along with the rest.
         switch (chars[0] & 0xff) {
            case 0: offset = 61; break;
            case 1: offset = 26; break;
            case 2: offset = 81; break;
            case 3: offset = 216; break;
            case 4: offset = 165; break;
            case 5: offset = 35; break;
            case 6: offset = 186; break;
            case 7: offset = 176; break;
            case 8: offset = 121; break;
            case 9: offset = 82; break;
            case 10: offset = 67; break;
            case 11: offset = 218; break;
            case 12: offset = 75; break;
            case 13: offset = 244; break;
            case 14: offset = 252; break;
            case 15: offset = 65; break;
            case 16: offset = 77; break;
            case 17: offset = 172; break;
            case 18: offset = 34; break;
            case 19: offset = 173; break;
            case 20: offset = 83; break;
            case 21: offset = 27; break;
            case 22: offset = 114; break;
            case 23: offset = 155; break;
            case 24: offset = 134; break;
            case 25: offset = 118; break;
            case 26: offset = 29; break;
            case 27: offset = 224; break;
            case 28: offset = 122; break;
            case 29: offset = 22; break;
            case 30: offset = 152; break;
            case 31: offset = 115; break;
            case 32: offset = 93; break;
            case 33: offset = 201; break;
            case 34: offset = 97; break;
            case 35: offset = 199; break;
            case 36: offset = 214; break;
            case 37: offset = 246; break;
            case 38: offset = 164; break;
            case 39: offset = 151; break;
            case 40: offset = 132; break;
            case 41: offset = 9; break;
            case 42: offset = 49; break;
            case 43: offset = 146; break;
            case 44: offset = 51; break;
            case 45: offset = 227; break;
            case 46: offset = 243; break;
            case 47: offset = 11; break;
            case 48: offset = 195; break;
            case 49: offset = 12; break;
            case 50: offset = 86; break;
            case 51: offset = 2; break;
            case 52: offset = 196; break;
            case 53: offset = 255; break;
            case 54: offset = 101; break;
            case 55: offset = 242; break;
            case 56: offset = 148; break;
            case 57: offset = 206; break;
            case 58: offset = 180; break;
            case 59: offset = 230; break;
            case 60: offset = 96; break;
            case 61: offset = 62; break;
            case 62: offset = 100; break;
            case 63: offset = 203; break;
            case 64: offset = 63; break;
            case 65: offset = 53; break;
            case 66: offset = 128; break;
            case 67: offset = 90; break;
            case 68: offset = 44; break;
            case 69: offset = 123; break;
            case 70: offset = 247; break;
            case 71: offset = 3; break;
            case 72: offset = 239; break;
            case 73: offset = 47; break;
            case 74: offset = 68; break;
            case 75: offset = 107; break;
            case 76: offset = 138; break;
            case 77: offset = 110; break;
            case 78: offset = 153; break;
            case 79: offset = 20; break;
            case 80: offset = 215; break;
            case 81: offset = 36; break;
            case 82: offset = 204; break;
            case 83: offset = 145; break;
            case 84: offset = 248; break;
            case 85: offset = 228; break;
            case 86: offset = 17; break;
            case 87: offset = 177; break;
            case 88: offset = 57; break;
            case 89: offset = 129; break;
            case 90: offset = 24; break;
            case 91: offset = 32; break;
            case 92: offset = 202; break;
            case 93: offset = 156; break;
            case 94: offset = 127; break;
            case 95: offset = 251; break;
            case 96: offset = 183; break;
            case 97: offset = 130; break;
            case 98: offset = 88; break;
            case 99: offset = 136; break;
            case 100: offset = 161; break;
            case 101: offset = 181; break;
            case 102: offset = 95; break;
            case 103: offset = 103; break;
            case 104: offset = 169; break;
            case 105: offset = 222; break;
            case 106: offset = 229; break;
            case 107: offset = 99; break;
            case 108: offset = 150; break;
            case 109: offset = 23; break;
            case 110: offset = 33; break;
            case 111: offset = 52; break;
            case 112: offset = 187; break;
            case 113: offset = 105; break;
            case 114: offset = 28; break;
            case 115: offset = 117; break;
            case 116: offset = 40; break;
            case 117: offset = 60; break;
            case 118: offset = 147; break;
            case 119: offset = 211; break;
            case 120: offset = 205; break;
            case 121: offset = 42; break;
            case 122: offset = 1; break;
            case 123: offset = 174; break;
            case 124: offset = 160; break;
            case 125: offset = 139; break;
            case 126: offset = 106; break;
            case 127: offset = 238; break;
            case 128: offset = 4; break;
            case 129: offset = 69; break;
            case 130: offset = 184; break;
            case 131: offset = 78; break;
            case 132: offset = 191; break;
            case 133: offset = 72; break;
            case 134: offset = 85; break;
            case 135: offset = 249; break;
            case 136: offset = 213; break;
            case 137: offset = 178; break;
            case 138: offset = 226; break;
            case 139: offset = 92; break;
            case 140: offset = 55; break;
            case 141: offset = 37; break;
            case 142: offset = 144; break;
            case 143: offset = 25; break;
            case 144: offset = 87; break;
            case 145: offset = 126; break;
            case 146: offset = 73; break;
            case 147: offset = 208; break;
            case 148: offset = 135; break;
            case 149: offset = 221; break;
            case 150: offset = 8; break;
            case 151: offset = 182; break;
            case 152: offset = 159; break;
            case 153: offset = 13; break;
            case 154: offset = 79; break;
            case 155: offset = 212; break;
            case 156: offset = 158; break;
            case 157: offset = 39; break;
            case 158: offset = 102; break;
            case 159: offset = 56; break;
            case 160: offset = 198; break;
            case 161: offset = 235; break;
            case 162: offset = 250; break;
            case 163: offset = 48; break;
            case 164: offset = 163; break;
            case 165: offset = 200; break;
            case 166: offset = 188; break;
            case 167: offset = 15; break;
            case 168: offset = 76; break;
            case 169: offset = 94; break;
            case 170: offset = 253; break;
            case 171: offset = 124; break;
            case 172: offset = 193; break;
            case 173: offset = 119; break;
            case 174: offset = 149; break;
            case 175: offset = 125; break;
            case 176: offset = 140; break;
            case 177: offset = 137; break;
            case 178: offset = 240; break;
            case 179: offset = 168; break;
            case 180: offset = 45; break;
            case 181: offset = 84; break;
            case 182: offset = 175; break;
            case 183: offset = 236; break;
            case 184: offset = 254; break;
            case 185: offset = 0; break;
            case 186: offset = 98; break;
            case 187: offset = 70; break;
            case 188: offset = 220; break;
            case 189: offset = 194; break;
            case 190: offset = 207; break;
            case 191: offset = 21; break;
            case 192: offset = 217; break;
            case 193: offset = 10; break;
            case 194: offset = 143; break;
            case 195: offset = 74; break;
            case 196: offset = 41; break;
            case 197: offset = 46; break;
            case 198: offset = 66; break;
            case 199: offset = 219; break;
            case 200: offset = 38; break;
            case 201: offset = 234; break;
            case 202: offset = 245; break;
            case 203: offset = 59; break;
            case 204: offset = 142; break;
            case 205: offset = 171; break;
            case 206: offset = 64; break;
            case 207: offset = 190; break;
            case 208: offset = 131; break;
            case 209: offset = 30; break;
            case 210: offset = 7; break;
            case 211: offset = 166; break;
            case 212: offset = 189; break;
            case 213: offset = 157; break;
            case 214: offset = 223; break;
            case 215: offset = 241; break;
            case 216: offset = 185; break;
            case 217: offset = 231; break;
            case 218: offset = 108; break;
            case 219: offset = 170; break;
            case 220: offset = 58; break;
            case 221: offset = 43; break;
            case 222: offset = 31; break;
            case 223: offset = 116; break;
            case 224: offset = 233; break;
            case 225: offset = 14; break;
            case 226: offset = 104; break;
            case 227: offset = 167; break;
            case 228: offset = 19; break;
            case 229: offset = 50; break;
            case 230: offset = 225; break;
            case 231: offset = 162; break;
            case 232: offset = 237; break;
            case 233: offset = 133; break;
            case 234: offset = 197; break;
            case 235: offset = 71; break;
            case 236: offset = 192; break;
            case 237: offset = 232; break;
            case 238: offset = 120; break;
            case 239: offset = 54; break;
            case 240: offset = 154; break;
            case 241: offset = 6; break;
            case 242: offset = 80; break;
            case 243: offset = 5; break;
            case 244: offset = 113; break;
            case 245: offset = 89; break;
            case 246: offset = 210; break;
            case 247: offset = 141; break;
            case 248: offset = 16; break;
            case 249: offset = 109; break;
            case 250: offset = 209; break;
            case 251: offset = 111; break;
            case 252: offset = 18; break;
            case 253: offset = 179; break;
            case 254: offset = 91; break;
            default: offset = 112; break;
         }
         // evenKey starts as the low byte of seed ^ key and oddKey as the next byte, each minus
         // the offset and wrapped into 0..255. For example, a byte of 10 with offset 61 gives -51,
         // which wraps to 205.
         int mixed = seed ^ key;
         int evenKey = (mixed & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Even and odd positions use separate rolling keys fed by the decoded characters.
         for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
               chars[i] = (char) (chars[i] ^ evenKey);
               // Rotates the 8-bit key right by 3 and XORs in the character just decoded; key 205
               // (11001101) rotates to 185 (10111001) before the XOR. Because each decoded
               // character feeds the next key, decoding must run front to back.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }
         // Once cached, any later call whose id and key map to this index gets this string, even
         // if its seed differs, because the seed only matters on the first call.
         decodedStrings[index] = new String(chars).intern();
      }
      return decodedStrings[index];
   }

   /**
    * Casting to the type parameter T is unchecked and erased, so any throwable leaves without a
    * checked-exception declaration. The declared RuntimeException return type lets callers write
    * throw sneakyThrow(t).
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
