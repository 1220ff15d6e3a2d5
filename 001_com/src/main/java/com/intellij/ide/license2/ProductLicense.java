/*
 * Builds a license object from a chain object given to the constructor, then answers the
 * LicenseApi queries from the fields it filled. The constructor reads a name, type, date, active
 * flag and limit from the chain through methods that ReflectionHelper finds from numeric ids and
 * keys derived from the caller's key. From these it builds a ClientContext, a formatted date and a
 * CachedServerEntry stored under the given directory. The getters read those fields back through
 * the same kind of lookup. createChecker returns a resolver that handles probe values, error nodes
 * and activation tickets differently and reports failures by throwing DeniedException,
 * InvalidException or ExpiredException.
 */
package com.intellij.ide.license2;

import com.intellij.ide.events.ClientContext;
import com.intellij.ide.events.InfoResolver;
import com.intellij.ide.events.LicenseApi;
import com.intellij.ide.license.ActivationTicket;
import com.intellij.ide.license.BooleanChecker;
import com.intellij.ide.license.CachedServerEntry;
import com.intellij.ide.events.license.DeniedException;
import com.intellij.ide.license.ErrorNode;
import com.intellij.ide.events.license.ExpiredException;
import com.intellij.ide.events.license.InvalidException;
import com.intellij.ide.events.license.KeyHolder;
import com.intellij.ide.events.license.LicenseEntry;
import com.intellij.ide.license.LicenseRecord;
import com.intellij.ide.events.license.NameHolder;
import com.intellij.ide.events.license.ProbeValue;
import com.intellij.proxy.ValueSource;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Six final instance fields are set once in the constructor and never change; getters find them
 * with ReflectionHelper.findField from an id and the caller's key instead of naming them.
 */
public final class ProductLicense implements LicenseApi {
  /**
   * Each sub-key is the caller's key XORed with its own constant, so one argument feeds every
   * lookup below. A null chain or directory goes to reportNull, which always throws, so nothing
   * after those checks runs with a null.
   */
  public ProductLicense(@NotNull ChainException chain, @Nullable String exception, @NotNull long key, @NotNull File directory) {
    try {
      long nameKey = key ^ 0x624563fc2429L;
      long typeKey = key ^ 0x2e36461de3acL;
      long contextKey = key ^ 0x531df50b0762L;
      long dateKey = key ^ 0x6ab1353b3b21L;
      long activeKey = key ^ 0xa92a57d0bc2L;
      long limitKey = key ^ 0x1f52acf4c8abL;
      long fallbackKey = key ^ 0x34d915c979d5L;
      long pathPacked = key ^ 0x48a36ba4218cL;
      // The top byte of the packed value becomes a salt and the low 56 bits the key; for
      // 0x0100000000000005 the salt is 1 and the key is 5.
      int pathSalt = (int) (pathPacked >>> 56);
      // Shifting left 8 and then unsigned right 8 clears the top byte without sign extension.
      long pathKey = pathPacked << 8 >>> 8;
      long entryKey = key ^ 0x34b5ab552473L;
      CodeWithMeGuestBundle[] bundles = ProjectSource.getBundles();
      // Each branch on bundles below changes behavior only by whether ProjectSource.getBundles()
      // returned null.
      if (chain == null) {
        reportNull(1);
      }
      if (directory == null) {
        reportNull(2);
      }

      Object[] nameArgs = ReflectionHelper.toArgs(nameKey);
      Method nameMethod = ReflectionHelper.findMethod(926066210954564283L, key);
      Object contextName;
      try {
        // Unwrapping InvocationTargetException rethrows the exception the target raised, not the
        // reflection wrapper; every invoke below does the same.
        contextName = nameMethod.invoke(chain, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] typeArgs = ReflectionHelper.toArgs(typeKey);
      Method typeMethod = ReflectionHelper.findMethod(1109756133989545699L, key);
      Object contextType;
      try {
        contextType = typeMethod.invoke(chain, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] contextArgs = ReflectionHelper.toArgs(contextName, contextKey, contextType);
      Method contextMethod = ReflectionHelper.findMethod(1118548591652325866L, key);
      ClientContext context;
      try {
        // A null target means a static method; it combines the name and type read from the chain
        // into the ClientContext kept as session.
        context = (ClientContext) contextMethod.invoke(null, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.session = context;

      Object[] dateArgs = ReflectionHelper.toArgs(dateKey);
      Method dateMethod = ReflectionHelper.findMethod(1109819740318360006L, key);
      Date date;
      try {
        date = (Date) dateMethod.invoke(chain, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Date storedDate = date;
      if (bundles == null) {
        // When bundles is null, a null chain date becomes the current time, so expiryDate is not
        // null in that case; when bundles is not null a null date is stored as it is.
        storedDate = storedDate != null ? date : new Date();
      }
      this.expiryDate = storedDate;
      // The text is formatted from the raw date, not storedDate, so a null chain date gives ""
      // even when expiryDate was filled with the current time. Locale.US keeps the output
      // independent of the default locale.
      this.formattedDate = date != null
          ? new SimpleDateFormat(decryptString(1316336010 - 11246, 1316336010 + 6685, (int) key), Locale.US).format(date)
          : "";

      Object[] activeArgs = ReflectionHelper.toArgs(activeKey);
      Method activeMethod = ReflectionHelper.findMethod(909866165244891354L, key);
      boolean activeValue;
      try {
        // The result is unboxed to boolean, so a null or non-Boolean return fails here and escapes
        // through the outer catch.
        activeValue = (Boolean) activeMethod.invoke(chain, activeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.active = activeValue;

      Object[] limitArgs = ReflectionHelper.toArgs(limitKey);
      Method limitMethod = ReflectionHelper.findMethod(1109906129372054366L, key);
      int limitValue;
      try {
        limitValue = (Integer) limitMethod.invoke(chain, limitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // A zero limit is derived from the stored date; any failure keeps zero.
      if (bundles == null && limitValue == 0) {
        try {
          // The field read here is cast to Date further down, and the read only sees a value
          // because expiryDate was assigned before this point in the constructor.
          Object[] fallbackArgs = ReflectionHelper.toArgs(ReflectionHelper.findField(1109941444873753107L, key).get(this), fallbackKey);
          Method fallbackMethod = ReflectionHelper.findMethod(913821451176224412L, key);
          try {
            limitValue = (Integer) fallbackMethod.invoke(null, fallbackArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable ignored) {
        }
      }
      // The limit is assigned once, after any fallback has run.
      this.limit = limitValue;

      // The field read here is cast to ClientContext further down and is the session assigned
      // earlier; the path part is computed by a method invoked on it.
      Object sessionValue = ReflectionHelper.findField(1109626471763763296L, key).get(this);
      Object[] pathArgs = ReflectionHelper.toArgs((byte) pathSalt, pathKey);
      Method pathMethod = ReflectionHelper.findMethod(902021547457716997L, key);
      String pathPart;
      try {
        pathPart = (String) pathMethod.invoke(sessionValue, pathArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The file name is built from a prefix, the path part and a suffix, all resolved against
      // directory and made absolute so the stored path does not depend on the working directory.
      String absolutePath = new File(directory,
          decryptString(1316336010 - 11245, 1316336010 + 15964, (int) key) + pathPart
              + decryptString(1316336010 - 11244, 1316336010 + 18219, (int) key)).getAbsolutePath();
      // The session and the same date are passed twice, along with the exception text, entryKey
      // and the absolute path, which is also passed twice.
      this.storage = new CachedServerEntry((ClientContext) ReflectionHelper.findField(1109626471763763296L, key).get(this),
          (Date) ReflectionHelper.findField(1109941444873753107L, key).get(this),
          (Date) ReflectionHelper.findField(1109941444873753107L, key).get(this), exception, entryKey, absolutePath, absolutePath);
    } catch (Throwable thrown) {
      // Any Throwable, including checked ones from reflection, leaves the constructor unchanged
      // through sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isActive(long key) {
    try {
      // Reads the boolean field with getBoolean, so no boxing happens.
      return ReflectionHelper.findField(-904779402104461706L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public ValueSource createEntry(byte salt, long key, String name) {
    // Rebuilds a full key: the salt becomes the top byte and the low 56 bits come from key. For
    // example, salt 0x02 and key 0xFF00000000000010 give 0x0200000000000010.
    long fullKey = (long) salt << 56 | key << 8 >>> 8;
    long valuePacked = fullKey ^ 0x1b32eba729cL;
    int valueSalt = (int) (valuePacked >>> 56);
    long valueKey = valuePacked << 8 >>> 8;
    long recordKey = fullKey ^ 0x6b6d33fbcb34L;

    try {
      // The storage field read here is the object the value method is invoked on.
      Object storageValue = ReflectionHelper.findField(6662625355327026032L, fullKey).get(this);
      Object[] valueArgs = ReflectionHelper.toArgs((byte) valueSalt, valueKey);
      Method valueMethod = ReflectionHelper.findMethod(6887365855628849173L, fullKey);
      String value;
      try {
        value = (String) valueMethod.invoke(storageValue, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The same Date field is read twice, once for each Date parameter of LicenseRecord.
      return new LicenseRecord(name, value, (Date) ReflectionHelper.findField(6662799453343269123L, fullKey).get(this), recordKey,
          (Date) ReflectionHelper.findField(6662799453343269123L, fullKey).get(this));
    } catch (Throwable e) {
      // Unlike the other methods, any failure here gives null instead of an exception, so callers
      // must handle a missing entry.
      return null;
    }
  }

  @Override
  public ActivationTicket createRecord(long key, String code, long time, String label, String extra, int count, String first, String second, String third) {
    // Passes every argument through in the same order and adds only a key derived from the
    // caller's key.
    return new ActivationTicket(code, time, label, key ^ 0x6af1f22139b6L, extra, count, first, second, third);
  }

  @Override
  public InfoResolver createChecker() {
    // Checks probe values, error nodes and activation tickets; any other value yields false.
    return value -> {
      try {
        // The seed is fixed, not taken from a caller, so every key derived below is the same on
        // each call.
        long seed = 55774575786839L;
        long stateKey = seed ^ 0x673c5fedd5cbL;
        long featuresKey = seed ^ 0x305a4e4826ceL;
        long storedPacked = seed ^ 0x7945dde8d745L;
        int storedSalt = (int) (storedPacked >>> 56);
        long storedKey = storedPacked << 8 >>> 8;
        long matchPacked = seed ^ 0x5425047126bcL;
        int matchSalt = (int) (matchPacked >>> 56);
        long matchKey = matchPacked << 8 >>> 8;
        long dateKey = seed ^ 0x2e2d867d8eb5L;
        long expiredPacked = seed ^ 0x295126a05ce3L;
        int expiredSalt = (int) (expiredPacked >>> 56);
        long expiredKey = expiredPacked << 8 >>> 8;
        long validKey = seed ^ 0x481f91649e64L;
        long nameKey = seed ^ 0x4a1b96236f35L;
        long holderKey = seed ^ 0x37d1e8e7b98L;
        long storageKey = seed ^ 0x1d87291d068cL;
        long digestKey = seed ^ 0xc077f803674L;
        CodeWithMeGuestBundle[] bundles = ProjectSource.getBundles();
        boolean isProbe = value instanceof ProbeValue;
        // When bundles is not null, the answer is only whether the value is a ProbeValue; none of
        // the checks below run.
        if (bundles != null) {
          return isProbe;
        }

        if (isProbe) {
          Object[] stateArgs = ReflectionHelper.toArgs(stateKey);
          Method stateMethod = ReflectionHelper.findMethod(-404555427426370415L, seed);
          boolean state;
          try {
            state = (Boolean) stateMethod.invoke(value, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A probe whose state is false passes; a true state throws DeniedException, so a probe
          // never yields false.
          if (!state) {
            return true;
          }
          throw new DeniedException();
        }

        if (value instanceof ErrorNode) {
          ErrorNode node = (ErrorNode) value;
          // A null or non-Boolean result from the match call is not equal to Boolean.TRUE, so it
          // also ends in InvalidException.
          Boolean accepted = Boolean.TRUE;
          Object[] featuresArgs = ReflectionHelper.toArgs(featuresKey);
          Method featuresMethod = ReflectionHelper.findMethod(-404366751005096571L, seed);
          Object features;
          try {
            features = featuresMethod.invoke(node, featuresArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object storageValue = ReflectionHelper.findField(-455111489006233943L, seed).get(this);
          Object[] storedArgs = ReflectionHelper.toArgs((byte) storedSalt, storedKey);
          Method storedMethod = ReflectionHelper.findMethod(-410480436322773556L, seed);
          String storedValue;
          try {
            storedValue = (String) storedMethod.invoke(storageValue, storedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // The KeyHolder wraps the string read from the storage field of this object, and the
          // features are matched against it.
          KeyHolder holder = new KeyHolder(storedValue);
          Object[] matchArgs = ReflectionHelper.toArgs((byte) matchSalt, matchKey, holder);
          Method matchMethod = ReflectionHelper.findMethod(-404315460705190571L, seed);
          Object matched;
          try {
            matched = matchMethod.invoke(features, matchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!accepted.equals(matched)) {
            throw new InvalidException(decryptString(-130414650 + -(char) -27536, 130414650 + (char) -9115, (int) seed));
          }

          Object[] stateArgs = ReflectionHelper.toArgs(stateKey);
          Method stateMethod = ReflectionHelper.findMethod(-404555427426370415L, seed);
          boolean state;
          try {
            state = (Boolean) stateMethod.invoke(value, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // An error node whose state is false passes after the match check; from here on every
          // path throws.
          if (!state) {
            return true;
          }

          Boolean denied = Boolean.TRUE;
          Object[] moreFeaturesArgs = ReflectionHelper.toArgs(featuresKey);
          Method moreFeaturesMethod = ReflectionHelper.findMethod(-404366751005096571L, seed);
          Object moreFeatures;
          try {
            moreFeatures = moreFeaturesMethod.invoke(node, moreFeaturesArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // The features are read again and checked against a new BooleanChecker with the same
          // salt and key as the match above.
          BooleanChecker checker = new BooleanChecker();
          Object[] checkArgs = ReflectionHelper.toArgs((byte) matchSalt, matchKey, checker);
          Method checkMethod = ReflectionHelper.findMethod(-404315460705190571L, seed);
          Object checked;
          try {
            checked = checkMethod.invoke(moreFeatures, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Exactly Boolean.TRUE means denied; any other result falls through to the expiry
          // exception.
          if (denied.equals(checked)) {
            throw new DeniedException();
          }

          Object[] dateArgs = ReflectionHelper.toArgs(dateKey);
          Method dateMethod = ReflectionHelper.findMethod(-417923903448526219L, seed);
          Date date;
          try {
            date = (Date) dateMethod.invoke(value, dateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The date read from the value is carried in the exception along with a salt and key
          // split from the fixed seed.
          throw new ExpiredException(date, (byte) expiredSalt, expiredKey);
        }

        // Any other type ends the check with false and no exception.
        if (!(value instanceof ActivationTicket)) {
          return false;
        }

        ActivationTicket ticket = (ActivationTicket) value;
        Object[] validArgs = ReflectionHelper.toArgs(validKey);
        Method validMethod = ReflectionHelper.findMethod(-432317929280087262L, seed);
        boolean valid;
        try {
          valid = (Boolean) validMethod.invoke(ticket, validArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A ticket that reports not valid gives false without any name or digest check.
        if (!valid) {
          return false;
        }

        Object[] nameArgs = ReflectionHelper.toArgs(nameKey);
        Method nameMethod = ReflectionHelper.findMethod(-481211820140506246L, seed);
        String name;
        try {
          name = (String) nameMethod.invoke(ticket, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        NameHolder holder = new NameHolder(name);
        Object[] holderArgs = ReflectionHelper.toArgs(holderKey);
        Method holderMethod = ReflectionHelper.findMethod(-467149747870957191L, seed);
        String expectedDigest;
        try {
          expectedDigest = (String) holderMethod.invoke(holder, holderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // A null expected digest skips the comparison and reaches the InvalidException at the end.
        if (expectedDigest != null) {
          Object[] storageArgs = ReflectionHelper.toArgs(storageKey);
          Method storageMethod = ReflectionHelper.findMethod(-455068714112880127L, seed);
          Object storageValue;
          try {
            // The storage is fetched through an instance method on this, not by reading the field
            // as the error-node branch does.
            storageValue = storageMethod.invoke(this, storageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] storedArgs = ReflectionHelper.toArgs((byte) storedSalt, storedKey);
          Method storedMethod = ReflectionHelper.findMethod(-410480436322773556L, seed);
          Object storedValue;
          try {
            storedValue = storedMethod.invoke(storageValue, storedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] digestArgs = ReflectionHelper.toArgs(digestKey, storedValue);
          Method digestMethod = ReflectionHelper.findMethod(-479512369292906303L, seed);
          String actualDigest;
          try {
            actualDigest = (String) digestMethod.invoke(null, digestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A matching digest is the only path through the ticket branch that returns normally
          // after the validity check; a mismatch falls through to the throw.
          if (expectedDigest.equals(actualDigest)) {
            return false;
          }
        }

        throw new InvalidException(decryptString(-130414650 + -(char) -27531, -130414650 + -(char) -5383, (int) seed));
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  @Override
  public LicenseEntry getStorage(long key) {
    try {
      // The field is cast to LicenseEntry, so a field of another type fails with
      // ClassCastException, which passes through sneakyThrow.
      return (LicenseEntry) ReflectionHelper.findField(-1593141713223382743L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public int getLimit(long key) {
    try {
      // Reads the int field with getInt.
      return ReflectionHelper.findField(-4163183189030713191L, key).getInt(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public ClientContext getSession(long key) {
    try {
      ClientContext context = (ClientContext) ReflectionHelper.findField(-62202653105942491L, key).get(this);
      // A null session with a positive key leads to a static method called with 3, the index that
      // reportNull handles as a null result. With a zero or negative key the null is returned as
      // it is, despite @NotNull.
      if (key > 0L && context == null) {
        Object[] args = ReflectionHelper.toArgs(3);
        Method method = ReflectionHelper.findMethod(-62313047289638648L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return context;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public Date getExpiryDate(long key) {
    try {
      Date date = (Date) ReflectionHelper.findField(-4036301499285185912L, key).get(this);
      // Same pattern as getSession, using index 4 for a null expiry date; a key of zero or below
      // returns null unchecked.
      if (key > 0L && date == null) {
        Object[] args = ReflectionHelper.toArgs(4);
        Method method = ReflectionHelper.findMethod(-4036120223497459242L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return date;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Throws for a null argument (1, 2) or a null result (3, 4).
  private static void reportNull(int index) {
    try {
      long seed = 131995048258052L;
      CodeWithMeGuestBundle[] bundles = ProjectSource.getBundles();
      String format;
      // Indexes 3 and 4, the null results, share one format; 1, 2 and any other index use the
      // argument format.
      switch (index) {
        case 3:
        case 4:
          format = decryptString(-2113372680 - -(char) -23544, -2113372680 - -(char) -15538, (int) seed);
          break;
        default:
          format = decryptString(-2113372680 - -(char) -23541, 2113372680 - (char) -4879, (int) seed);
          break;
      }

      int size;
      if (bundles != null) {
        size = index;
      } else {
        // The argument message has three placeholders' worth of arguments and the result message
        // two, so args is sized to match.
        switch (index) {
          case 3:
          case 4:
            size = 2;
            break;
          default:
            size = 3;
            break;
        }
      }

      Object[] args = new Object[size];
      if (bundles == null) {
        // The first argument depends on the index: 2 has its own text, 3 and 4 share one, and
        // every other index uses the default.
        switch (index) {
          case 2:
            args[0] = decryptString(-2113372680 - -(char) -23530, -2113372680 - -(char) -13813, (int) seed);
            break;
          case 3:
          case 4:
            args[0] = decryptString(-2113372680 - -(char) -23529, 2113372680 - (char) -668, (int) seed);
            break;
          default:
            args[0] = decryptString(-2113372680 - -(char) -23543, -2113372680 - -(char) -2191, (int) seed);
            break;
        }
      }

      if (bundles != null) {
        args[1] = decryptString(-2113372680 - -(char) -23534, -2113241610 + -(char) -84, (int) seed);
      } else {
        // The second argument differs for 3 and 4, so the two null-result cases still give
        // different messages.
        switch (index) {
          case 3:
            args[1] = decryptString(-2113372680 - -(char) -23531, -2113372680 - -(char) -26189, (int) seed);
            break;
          case 4:
            args[1] = decryptString(-2113372680 - -(char) -23534, -2113241610 + -(char) -84, (int) seed);
            break;
          default:
            args[1] = decryptString(-2113372680 - -(char) -23532, 2113372680 - (char) -23119, (int) seed);
            break;
        }
      }

      // Only the argument case fills a third slot; the result cases leave args at two entries.
      switch (index) {
        case 3:
        case 4:
          break;
        default:
          args[2] = decryptString(-2113372680 - -(char) -23533, 2113372680 - (char) -19309, (int) seed);
          break;
      }

      String message = String.format(format, args);
      RuntimeException error;
      // Null results become IllegalStateException and null arguments IllegalArgumentException,
      // matching the format chosen above.
      switch (index) {
        case 3:
        case 4:
          error = new IllegalStateException(message);
          break;
        default:
          error = new IllegalArgumentException(message);
          break;
      }
      throw error;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String decryptString(int index, int key, int seed) {
    // The slot is the low 16 bits of index, seed and a constant XORed together. The decoded text
    // is cached there, so each slot is decoded once and later calls return the cached string.
    int slot = (index ^ seed ^ 0xffff8802) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      // The first char's low byte indexes the 256-entry KEY_TABLE, so any char value finds an
      // entry.
      int shift = KEY_TABLE[chars[0] & 0xff];
      int mixed;
      // The even key is the low byte of key XOR seed minus the shift, wrapped into 0 to 255; for a
      // low byte of 10 and a shift of 20 it becomes -10 + 256 = 246.
      int evenKey = ((mixed = key ^ seed) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd key comes the same way from the second byte of the mixed value.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each char is XORed, the key is rotated right by 3 within 8 bits and mixed with
          // the new char, so every output depends on all earlier chars at the same parity. A key
          // of 1 rotates to 32 before mixing.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning means equal decoded texts share one instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * T is inferred as RuntimeException at each call, so checked exceptions pass without a throws
   * clause. The method never returns; callers write throw sneakyThrow(...) so the compiler sees
   * their path end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private final ClientContext session;
  private final Date expiryDate;
  private final int limit;
  private final LicenseEntry storage;
  private final String formattedDate;
  private final boolean active;
  /**
   * The static block fills this array with 14 entries, and decryptString reads from it by slot.
   */
  private static final String[] encodedStrings;
  /**
   * This is a cache with the same length as encodedStrings; an entry stays null until
   * decryptString first fills its slot.
   */
  private static final String[] decodedStrings;

  /**
   * This table is indexed by the low byte of the first encoded char to give the shift that
   * decryptString subtracts from both keys.
   */
  private static final int[] KEY_TABLE = {
      150, 50, 154, 122, 196, 156, 92, 100, 184, 147, 230, 217, 145, 65, 160, 58,
      41, 40, 13, 26, 182, 229, 128, 174, 228, 81, 218, 110, 42, 2, 231, 121,
      49, 186, 37, 22, 176, 214, 211, 159, 53, 12, 75, 221, 136, 212, 117, 39,
      165, 139, 33, 239, 113, 188, 204, 38, 74, 28, 171, 16, 151, 112, 247, 23,
      80, 254, 191, 206, 61, 52, 88, 6, 27, 227, 95, 64, 14, 155, 131, 35,
      126, 85, 99, 123, 11, 244, 167, 79, 210, 162, 67, 46, 199, 98, 215, 45,
      34, 187, 202, 71, 161, 29, 203, 3, 90, 44, 178, 9, 249, 106, 235, 89,
      120, 166, 201, 149, 36, 118, 87, 25, 185, 24, 240, 60, 222, 241, 127, 30,
      141, 246, 243, 219, 153, 56, 158, 225, 66, 138, 132, 103, 73, 8, 72, 213,
      76, 55, 255, 242, 152, 170, 94, 134, 146, 245, 223, 86, 83, 177, 148, 220,
      248, 193, 157, 195, 163, 208, 226, 77, 97, 137, 164, 140, 69, 198, 47, 144,
      224, 78, 175, 115, 250, 84, 189, 197, 15, 180, 70, 0, 172, 130, 68, 5,
      114, 48, 57, 10, 17, 108, 1, 253, 209, 205, 7, 93, 91, 96, 51, 169,
      82, 252, 107, 237, 105, 116, 238, 142, 19, 216, 183, 101, 18, 119, 4, 20,
      251, 135, 173, 133, 31, 181, 232, 200, 59, 43, 168, 21, 179, 207, 234, 124,
      236, 54, 104, 111, 109, 102, 62, 32, 143, 125, 192, 190, 129, 194, 233, 63
  };

  static {
    // Entries are filled in order by count, so the encoded strings keep the order of their chunks.
    String[] strings = new String[14];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\b';
    int position = -1;
    int xorKey = 2;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // The mask cycles with the position modulo 7, so positions 0 and 7 use the same mask; it
        // is combined with the current block's xorKey.
        switch (i % 7) {
          case 0:
            mask = 114;
            break;
          case 1:
            mask = 27;
            break;
          case 2:
            mask = 113;
            break;
          case 3:
            mask = 101;
            break;
          case 4:
            mask = 24;
            break;
          case 5:
            mask = 78;
            break;
          default:
            mask = 38;
            break;
        }
        chars[i] = (char) (chars[i] ^ (xorKey ^ mask));
        i++;
      } while (i < chars.length);
      strings[count++] = new String(chars).intern();
      // After a chunk is decoded, the char that follows it gives the next chunk's length; the loop
      // continues while the position stays within the data.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // Only two blocks are processed; lastBlock ends the loop after the second one.
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      // The second block starts with its own first chunk length and xorKey, and position is reset
      // to -1 so the pre-increment starts it at 0.
      chunkLength = '\u0015';
      position = -1;
      xorKey = 16;
      lastBlock = true;
    }
    // The cache is created after the encoded array, with the same fixed size of 14.
    encodedStrings = strings;
    decodedStrings = new String[14];
  }
}
