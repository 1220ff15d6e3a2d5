package com.intellij.ide.license;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.intellij.ide.events.GuestException;
import com.intellij.proxy.AbstractProxy;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.NotNull;

public final class LicenseRecord extends AbstractProxy implements ErrorNode {

  @NotNull
  private final String productName;

  @NotNull
  private final String licenseeName;

  @NotNull
  private final Date expirationDate;

  @NotNull
  private final Date issueDate;

  private final LicenseVerifier verifier;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decodes the two packed parts of the string table; each chunk is prefixed by its length.
  static {
    String[] table = new String[14];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0006';
    int position = -1;
    int xorKey = 113;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
        case 0:
          mask = 72;
          break;
        case 1:
          mask = 75;
          break;
        case 2:
          mask = 3;
          break;
        case 3:
          mask = 29;
          break;
        case 4:
          mask = 100;
          break;
        case 5:
          mask = 107;
          break;
        default:
          mask = 69;
          break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0015';
      position = -1;
      xorKey = 52;
      secondPart = true;
    }
    encodedStrings = table;
    decodedStrings = new String[14];
  }

  public LicenseRecord(@NotNull String productName, @NotNull String licenseeName, @NotNull Date issueDate, long seed, Date receiver) throws GuestException {
    // Keys for the reflective calls are derived from the caller's seed.
    long verifierKey = seed ^ 0x3bf16554fa6aL;
    int verifierTag = (int) (verifierKey >>> 56);
    long verifierSeed = verifierKey << 8 >>> 8;
    long queryKey = seed ^ 0x47bec4d84851L;
    int queryTag = (int) (queryKey >>> 56);
    long querySeed = queryKey << 8 >>> 8;
    long errorSeed = seed ^ 0x180ce72297ffL;
    long parseSeed = seed ^ 0x1ec9509297eeL;
    long charSeed = seed ^ 0x43794a69435eL;
    long signedKey = seed ^ 0x50792ff3a1b7L;
    int signedTag = (int) (signedKey >>> 56);
    long signedSeed = signedKey << 8 >>> 8;
    long keyTextSeed = seed ^ 0x19597f81adc3L;
    long verifySeed = seed ^ 0x334f637a3fcdL;
    String[] strings = StringTable.getStrings();
    if (productName == null) LicenseRecord.throwFormatError(0);

    if (licenseeName == null) LicenseRecord.throwFormatError(1);

    if (issueDate == null) LicenseRecord.throwFormatError(2);
    super();
    try {
      this.productName = productName;
      this.licenseeName = licenseeName;
      this.issueDate = issueDate;
      this.expirationDate = receiver;

      Object[] randomSeedArgs = ReflectionHelper.noArgs();
      Method randomSeedMethod = ReflectionHelper.findMethod(-7746420782276619003L, seed);
      long randomSeed;
      try {
        randomSeed = (Long) randomSeedMethod.invoke(null, randomSeedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Random random = new Random(randomSeed);

      Object[] coinArgs = ReflectionHelper.noArgs();
      Method coinMethod = ReflectionHelper.findMethod(-7548058704102150371L, seed);
      boolean coin;
      try {
        coin = (Boolean) coinMethod.invoke(random, coinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Random re-check of the converted license data.
      boolean rejected = coin;
      if (seed > 0L && strings == null && rejected) {
        Boolean expected = Boolean.TRUE;
        Class<Function> functionClass = Function.class;
        Object[] factoryArgs = ReflectionHelper.args(null, new Class[]{},
            ReflectionHelper.findField(-7549111367176558874L, seed).get(null));
        Method factoryMethod = ReflectionHelper.findMethod(-7741541709633308910L, seed);
        Object created;
        try {
          created = factoryMethod.invoke(null, factoryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Function function = functionClass.cast(created);
        Object[] applyArgs = ReflectionHelper.args(productName);
        Method applyMethod = ReflectionHelper.findMethod(-7740519730858506374L, seed);
        Object converted;
        try {
          converted = applyMethod.invoke(function, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicenseVerifier convertedVerifier = new LicenseVerifier(converted, (byte) verifierTag, verifierSeed);
        Object[] convertedArgs = ReflectionHelper.args((byte) queryTag, querySeed, new CallbackHolder());
        Method convertedQuery = ReflectionHelper.findMethod(-7742102684230052936L, seed);
        Object convertedAnswer;
        try {
          convertedAnswer = convertedQuery.invoke(convertedVerifier, convertedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        rejected = expected.equals(convertedAnswer);
      }
      if (rejected) {
        throw new GuestException("", errorSeed);
      }

      LicenseVerifier licenseVerifier = new LicenseVerifier(productName, (byte) verifierTag, verifierSeed);
      CallbackHolder callback = new CallbackHolder();
      Object[] firstArgs = ReflectionHelper.args((byte) queryTag, querySeed, callback);
      Method firstQuery = ReflectionHelper.findMethod(-7742102684230052936L, seed);
      Object value;
      try {
        value = firstQuery.invoke(licenseVerifier, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (strings == null) {
        if (value != Boolean.TRUE) {
          throw new GuestException("", errorSeed);
        }
        Object[] secondArgs = ReflectionHelper.args((byte) queryTag, querySeed, new ValueSupplier());
        Method secondQuery = ReflectionHelper.findMethod(-7742102684230052936L, seed);
        try {
          value = secondQuery.invoke(licenseVerifier, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] parseArgs = ReflectionHelper.args(String.valueOf(value), parseSeed);
      Method parseMethod = ReflectionHelper.findMethod(-7497542964675496607L, seed);
      Object parsed;
      try {
        parsed = parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] charArgs = ReflectionHelper.args(parsed, charSeed);
      Method charMethod = ReflectionHelper.findMethod(-7549048882577506755L, seed);
      char licenseChar;
      try {
        licenseChar = (Character) charMethod.invoke(null, charArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int check = "".charAt(0);
      if (seed > 0L && strings == null) {
        if (check != licenseChar) {
          int stampCheck = "".charAt(0);
          if (stampCheck != licenseChar) {
            throw new GuestException("", errorSeed);
          }
          Object[] flagArgs = ReflectionHelper.args((byte) queryTag, querySeed, new FlagQuery());
          Method flagQuery = ReflectionHelper.findMethod(-7742102684230052936L, seed);
          Object flag;
          try {
            flag = flagQuery.invoke(licenseVerifier, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!Boolean.TRUE.equals(flag)) {
            throw new GuestException("", errorSeed);
          }
          Object[] stampArgs = ReflectionHelper.args((byte) queryTag, querySeed, new TextQuery());
          Method stampQuery = ReflectionHelper.findMethod(-7742102684230052936L, seed);
          Object stamp;
          try {
            stamp = stampQuery.invoke(licenseVerifier, stampArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // The stamp is "<prefix><encoded signature>:<rest>".
          String stampText = String.valueOf(stamp);
          if (!stampText.startsWith(decodeString(948946800 + 24589, 948946800 + (char) -32663, (int) seed))) {
            throw new GuestException("", errorSeed);
          }
          int separator = stampText.indexOf(':',
              decodeString(948946800 + 24588, 948946800 + 16147, (int) seed).length());
          if (separator <= decodeString(948946800 + 24588, 948946800 + 16147, (int) seed).length()) {
            throw new GuestException("", errorSeed);
          }

          Object[] decoderArgs = ReflectionHelper.noArgs();
          Method decoderMethod = ReflectionHelper.findMethod(-7548968430983759872L, seed);
          Object decoder;
          try {
            decoder = decoderMethod.invoke(null, decoderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] decodeArgs = ReflectionHelper.args(stampText.substring(
              decodeString(948946800 + 24588, 948946800 + 16147, (int) seed).length(), separator)
              .getBytes(StandardCharsets.UTF_8));
          Method decodeMethod = ReflectionHelper.findMethod(-7748559919342203812L, seed);
          byte[] signature;
          try {
            signature = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          SignedData signedData = new SignedData(this, signature, (byte) signedTag, signedSeed);
          Object[] keyTextArgs = ReflectionHelper.args(keyTextSeed);
          Method keyTextMethod = ReflectionHelper.findMethod(-7548927527548131691L, seed);
          String keyText;
          try {
            keyText = (String) keyTextMethod.invoke(null, keyTextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] verifyArgs = ReflectionHelper.args(signedData, verifySeed, keyText.getBytes(StandardCharsets.UTF_8));
          Method verifyMethod = ReflectionHelper.findMethod(-7548847492573246840L, seed);
          boolean valid;
          try {
            valid = (Boolean) verifyMethod.invoke(null, verifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (seed >= 0L && !valid) {
            throw new GuestException("", errorSeed);
          }
        }
        check = coin ? 1 : 0;
      }

      boolean failed;
      if (strings != null) {
        failed = check != 0;
      } else if (check != 0) {
        failed = false;
      } else {
        Boolean expected = Boolean.TRUE;
        Class<Function> functionClass = Function.class;
        Object[] factoryArgs = ReflectionHelper.args(null, new Class[]{},
            ReflectionHelper.findField(-7549111367176558874L, seed).get(null));
        Method factoryMethod = ReflectionHelper.findMethod(-7741541709633308910L, seed);
        Object created;
        try {
          created = factoryMethod.invoke(null, factoryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Function function = functionClass.cast(created);
        Object[] applyArgs = ReflectionHelper.args(productName);
        Method applyMethod = ReflectionHelper.findMethod(-7740519730858506374L, seed);
        Object converted;
        try {
          converted = applyMethod.invoke(function, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicenseVerifier convertedVerifier = new LicenseVerifier(converted, (byte) verifierTag, verifierSeed);
        Object[] convertedArgs = ReflectionHelper.args((byte) queryTag, querySeed, new CallbackHolder());
        Method convertedQuery = ReflectionHelper.findMethod(-7742102684230052936L, seed);
        Object convertedAnswer;
        try {
          convertedAnswer = convertedQuery.invoke(convertedVerifier, convertedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        failed = expected.equals(convertedAnswer);
      }
      if (failed) {
        throw new GuestException("", errorSeed);
      }
      this.verifier = licenseVerifier;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public String getText(long seed) {
    try {
      String value = (String) ReflectionHelper.findField(-5598632803063424827L, seed).get(this);
      if (seed > 0L && value == null) {
        Object[] args = ReflectionHelper.args(3);
        Method method = ReflectionHelper.findMethod(-5598968043643082340L, seed);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return value;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public LicenseVerifier getToken(long seed) {
    try {
      LicenseVerifier value = (LicenseVerifier) ReflectionHelper.findField(-2369377633565695536L, seed).get(this);
      if (seed >= 0L && value == null) {
        Object[] args = ReflectionHelper.args(4);
        Method method = ReflectionHelper.findMethod(-2373344424362867520L, seed);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return value;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public String getLicenseeName(long seed) {
    try {
      String value = (String) ReflectionHelper.findField(3776866792120332765L, seed).get(this);
      if (seed >= 0L && value == null) {
        Object[] args = ReflectionHelper.args(5);
        Method method = ReflectionHelper.findMethod(3776936479898169274L, seed);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return value;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public Date getExpirationDate(long seed) {
    try {
      Date value = (Date) ReflectionHelper.findField(-6437932930638201444L, seed).get(this);
      if (seed > 0L && value == null) {
        Object[] args = ReflectionHelper.args(6);
        Method method = ReflectionHelper.findMethod(-6437479947498685063L, seed);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return value;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isVisible(long seed) {
    try {
      long key = seed ^ 0xd966f93e65dL;
      Object[] args = ReflectionHelper.args(true, (byte) (int) (key >>> 56), key << 8 >>> 8);
      Method method = ReflectionHelper.findMethod(3176694393594231508L, seed);
      try {
        return (Boolean) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean invokeReflective(boolean flag, byte seedHigh, long seedLow) {
    try {
      long seed = (long) seedHigh << 56 | seedLow << 8 >>> 8;
      long textSeed = seed ^ 0x2a95c98ffe22L;
      long snapshotKey = seed ^ 0x18048671b5ffL;
      int snapshotTag = (int) (snapshotKey >>> 56);
      long snapshotSeed = snapshotKey << 8 >>> 8;
      long queryKey = seed ^ 0x3e8f340f152aL;
      int queryTag = (int) (queryKey >>> 56);
      long querySeed = queryKey << 8 >>> 8;
      String[] strings = StringTable.getStrings();
      Boolean expected = Boolean.TRUE;
      Object licenseVerifier = ReflectionHelper.findField(-3871374492958083960L, seed).get(this);
      Object[] textArgs = ReflectionHelper.args(textSeed);
      Method textMethod = ReflectionHelper.findMethod(-3871226091672792290L, seed);
      String text;
      try {
        text = (String) textMethod.invoke(this, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      LicenseSnapshot snapshot = new LicenseSnapshot((byte) snapshotTag, text,
          (Date) ReflectionHelper.findField(-3871176886606212739L, seed).get(this), snapshotSeed,
          (Date) ReflectionHelper.findField(-3870461301856759104L, seed).get(this), flag);
      Object[] queryArgs = ReflectionHelper.args((byte) queryTag, querySeed, snapshot);
      Method queryMethod = ReflectionHelper.findMethod(-3893925303566086461L, seed);
      Object answer;
      try {
        answer = queryMethod.invoke(licenseVerifier, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean accepted = expected.equals(answer);
      if (strings == null) {
        accepted = !accepted;
      }
      return accepted;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Date getExpiry(long seed) {
    try {
      long textSeed = seed ^ 0x6e127f8c4301L;
      long dateSeed = seed ^ 0x4f0b480d3a28L;
      long queryKey = seed ^ 0x7a08820ca809L;
      int queryTag = (int) (queryKey >>> 56);
      long querySeed = queryKey << 8 >>> 8;
      Object licenseVerifier = ReflectionHelper.findField(8603381547480517035L, seed).get(this);
      Object[] textArgs = ReflectionHelper.args(textSeed);
      Method textMethod = ReflectionHelper.findMethod(8603529945611578941L, seed);
      String text;
      try {
        text = (String) textMethod.invoke(this, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] queryArgs = ReflectionHelper.args((byte) queryTag, querySeed, new DateQuery(text, dateSeed));
      Method queryMethod = ReflectionHelper.findMethod(8419122258945668064L, seed);
      Object answer;
      try {
        answer = queryMethod.invoke(licenseVerifier, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Date) answer;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String getKind(long seed) {
    try {
      long key = seed ^ 0xddc60f3339fL;
      Object[] args = ReflectionHelper.args((byte) (int) (key >>> 56), key << 8 >>> 8);
      Method method = ReflectionHelper.findMethod(8387620054691354030L, seed);
      try {
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isReady(long seed) {
    try {
      long tokenSeed = seed ^ 0x34b96fed0859L;
      long queryKey = seed ^ 0x50c625d4082bL;
      int queryTag = (int) (queryKey >>> 56);
      long querySeed = queryKey << 8 >>> 8;
      long parseSeed = seed ^ 0x9b1b19ed794L;
      long charSeed = seed ^ 0x43d14e7ef379L;
      String[] strings = StringTable.getStrings();
      Object[] tokenArgs = ReflectionHelper.args(tokenSeed);
      Method tokenMethod = ReflectionHelper.findMethod(-2933969798929273694L, seed);
      Object token;
      try {
        token = tokenMethod.invoke(this, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ValueSupplier supplier = new ValueSupplier();
      Object[] queryArgs = ReflectionHelper.args((byte) queryTag, querySeed, supplier);
      Method queryMethod = ReflectionHelper.findMethod(-3101693885734005822L, seed);
      Object value;
      try {
        value = queryMethod.invoke(token, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] parseArgs = ReflectionHelper.args(String.valueOf(value), parseSeed);
      Method parseMethod = ReflectionHelper.findMethod(-2915668315843726053L, seed);
      Object parsed;
      try {
        parsed = parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] charArgs = ReflectionHelper.args(parsed, charSeed);
      Method charMethod = ReflectionHelper.findMethod(-2915622054337977146L, seed);
      char marker;
      try {
        marker = (Character) charMethod.invoke(null, charArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (strings == null) {
        marker = marker == 'E' ? '\u0001' : '\0';
      }
      return (marker & 1) != 0;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isLocked(long seed) {
    try {
      long queryKey = seed ^ 0x2e9a1e83ff2fL;
      int queryTag = (int) (queryKey >>> 56);
      long querySeed = queryKey << 8 >>> 8;
      Boolean expected = Boolean.TRUE;
      Object licenseVerifier = ReflectionHelper.findField(2324716666668539533L, seed).get(this);
      Object[] queryArgs = ReflectionHelper.args((byte) queryTag, querySeed, new StateQuery());
      Method queryMethod = ReflectionHelper.findMethod(2589833136246695110L, seed);
      Object answer;
      try {
        answer = queryMethod.invoke(licenseVerifier, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return expected.equals(answer);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isClosed(long seed) {
    try {
      long tokenSeed = seed ^ 0x6ff9842c7ce4L;
      long queryKey = seed ^ 0xb86ce157c96L;
      int queryTag = (int) (queryKey >>> 56);
      long querySeed = queryKey << 8 >>> 8;
      long parseSeed = seed ^ 0x52f15a5fa329L;
      long charSeed = seed ^ 0x1891a5bf87c4L;
      String[] strings = StringTable.getStrings();
      Object[] tokenArgs = ReflectionHelper.args(tokenSeed);
      Method tokenMethod = ReflectionHelper.findMethod(-6632349505627236321L, seed);
      Object token;
      try {
        token = tokenMethod.invoke(this, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ValueSupplier supplier = new ValueSupplier();
      Object[] queryArgs = ReflectionHelper.args((byte) queryTag, querySeed, supplier);
      Method queryMethod = ReflectionHelper.findMethod(-6896758596918073473L, seed);
      Object value;
      try {
        value = queryMethod.invoke(token, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] parseArgs = ReflectionHelper.args(String.valueOf(value), parseSeed);
      Method parseMethod = ReflectionHelper.findMethod(-6686670765631962714L, seed);
      Object parsed;
      try {
        parsed = parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] charArgs = ReflectionHelper.args(parsed, charSeed);
      Method charMethod = ReflectionHelper.findMethod(-6686444185578205061L, seed);
      char marker;
      try {
        marker = (Character) charMethod.invoke(null, charArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (strings == null) {
        marker = marker == 'P' ? '\u0001' : '\0';
      }
      return (marker & 1) != 0;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isEnabled(long seed) {
    return false;
  }

  @Override
  public boolean isValid(long seed) {
    try {
      long tokenSeed = seed ^ 0x1442205ee517L;
      long queryKey = seed ^ 0x703d6a67e565L;
      int queryTag = (int) (queryKey >>> 56);
      long querySeed = queryKey << 8 >>> 8;
      long parseSeed = seed ^ 0x294afe2d3adaL;
      long charSeed = seed ^ 0x632a01cd1e37L;
      String[] strings = StringTable.getStrings();
      Object[] tokenArgs = ReflectionHelper.args(tokenSeed);
      Method tokenMethod = ReflectionHelper.findMethod(4181120529411555820L, seed);
      Object token;
      try {
        token = tokenMethod.invoke(this, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ValueSupplier supplier = new ValueSupplier();
      Object[] queryArgs = ReflectionHelper.args((byte) queryTag, querySeed, supplier);
      Method queryMethod = ReflectionHelper.findMethod(4159831971412917900L, seed);
      Object value;
      try {
        value = queryMethod.invoke(token, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] parseArgs = ReflectionHelper.args(String.valueOf(value), parseSeed);
      Method parseMethod = ReflectionHelper.findMethod(4235450620338116693L, seed);
      Object parsed;
      try {
        parsed = parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] charArgs = ReflectionHelper.args(parsed, charSeed);
      Method charMethod = ReflectionHelper.findMethod(4235496683985701256L, seed);
      char marker;
      try {
        marker = (Character) charMethod.invoke(null, charArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (strings == null) {
        marker = marker == 'O' ? '\u0001' : '\0';
      }
      return (marker & 1) != 0;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public int getPriority(long seed) {
    return 0;
  }

  @Override
  public Date getCreated(long seed) {
    try {
      long queryKey = seed ^ 0x732cd6e8e4a1L;
      int queryTag = (int) (queryKey >>> 56);
      long querySeed = queryKey << 8 >>> 8;
      long parseSeed = seed ^ 0x5bd34e37fa69L;
      String[] strings = StringTable.getStrings();
      Object licenseVerifier = ReflectionHelper.findField(4309189251680847107L, seed).get(this);
      Object[] queryArgs = ReflectionHelper.args((byte) queryTag, querySeed, new ValueSupplier());
      Method queryMethod = ReflectionHelper.findMethod(4070887044663885640L, seed);
      Object value;
      try {
        value = queryMethod.invoke(licenseVerifier, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] parseArgs = ReflectionHelper.args(parseSeed, String.valueOf(value));
      Method parseMethod = ReflectionHelper.findMethod(4306178672894043237L, seed);
      Date date;
      try {
        date = (Date) parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (strings != null) {
        return date;
      }
      return date != null ? date : new Date();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Kinds 0-2 are null constructor arguments, kinds 3-6 are null results of the getters.
  private static void throwFormatError(int kindCode) {
    long key = 51819557325688L;
    String[] strings = StringTable.getStrings();

    String format;
    switch (kindCode) {
    case 3: case 4: case 5: case 6:
      format = decodeString(-776851890 + -(char) -2926, 776851890 + (char) -17487, (int) key); break;
    default:
      format = decodeString(-776851890 + -(char) -2927, 776851890 + (char) -7548, (int) key); break;
    }

    int argumentCount;
    if (strings != null) {
      argumentCount = kindCode;
    } else {
      switch (kindCode) {
      case 3: case 4: case 5: case 6:
        argumentCount = 2; break;
      default:
        argumentCount = 3; break;
      }
    }

    Object[] arguments = new Object[argumentCount];
    if (strings == null) {
      switch (kindCode) {
      case 1:
        arguments[0] = decodeString(-776851890 + -(char) -2924, -776851890 + -(char) -2664, (int) key); break;
      case 2:
        arguments[0] = decodeString(-776851890 + -(char) -2923, 776982960 - (char) -2391, (int) key); break;
      case 3: case 4: case 5: case 6:
        arguments[0] = decodeString(-776851890 + -(char) -2922, -776851890 + -(char) -1880, (int) key); break;
      default:
        arguments[0] = decodeString(-776851890 + -(char) -2925, 776851890 + (char) -1421, (int) key); break;
      }
    }

    // With a non-null string table the cases fall through to the last one.
    switch (kindCode) {
    default:
      arguments[1] = decodeString(-776851890 + -(char) -2921, 776982960 - (char) -10052, (int) key);
      if (strings == null) break;
    case 3:
      arguments[1] = decodeString(-776851890 + -(char) -2920, -776851890 + -(char) -13379, (int) key);
      if (strings == null) break;
    case 4:
      arguments[1] = decodeString(-776851890 + -(char) -2919, 776851890 + (char) -20690, (int) key);
      if (strings == null) break;
    case 5:
      arguments[1] = decodeString(-776851890 + -(char) -2918, -776982960 - -(char) -6818, (int) key);
      if (strings == null) break;
    case 6:
      arguments[1] = decodeString(-776851890 + -(char) -2917, 776982960 - (char) -54, (int) key);
    }

    switch (kindCode) {
    case 3: case 4: case 5: case 6:
      break;
    default:
      arguments[2] = decodeString(-776851890 + -(char) -2916, 776851890 + (char) -8840, (int) key); break;
    }

    String message = String.format(format, arguments);
    RuntimeException exception;
    switch (kindCode) {
    case 3: case 4: case 5: case 6:
      exception = new IllegalStateException(message); break;
    default:
      exception = new IllegalArgumentException(message); break;
    }
    throw exception;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(int stringId, int xorKey, int xorCode) {
    int index = (stringId ^ xorCode ^ 0xffffb2c7) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int base;
      switch (chars[0] & 0xff) {

      case 0:
        base = 78;
        break;

      case 1:
        base = 81;
        break;

      case 2:
        base = 43;
        break;

      case 3:
        base = 47;
        break;

      case 4:
        base = 211;
        break;

      case 5:
        base = 138;
        break;

      case 6:
        base = 6;
        break;

      case 7:
        base = 214;
        break;

      case 8:
        base = 231;
        break;

      case 9:
        base = 59;
        break;

      case 10:
        base = 185;
        break;

      case 11:
        base = 19;
        break;

      case 12:
        base = 202;
        break;

      case 13:
        base = 249;
        break;

      case 14:
        base = 36;
        break;

      case 15:
        base = 218;
        break;

      case 16:
        base = 148;
        break;

      case 17:
        base = 227;
        break;

      case 18:
        base = 190;
        break;

      case 19:
        base = 18;
        break;

      case 20:
        base = 80;
        break;

      case 21:
        base = 63;
        break;

      case 22:
        base = 124;
        break;

      case 23:
        base = 31;
        break;

      case 24:
        base = 55;
        break;

      case 25:
        base = 171;
        break;

      case 26:
        base = 212;
        break;

      case 27:
        base = 120;
        break;

      case 28:
        base = 0;
        break;

      case 29:
        base = 61;
        break;

      case 30:
        base = 108;
        break;

      case 31:
        base = 10;
        break;

      case 32:
        base = 160;
        break;

      case 33:
        base = 23;
        break;

      case 34:
        base = 52;
        break;

      case 35:
        base = 209;
        break;

      case 36:
        base = 174;
        break;

      case 37:
        base = 208;
        break;

      case 38:
        base = 42;
        break;

      case 39:
        base = 62;
        break;

      case 40:
        base = 30;
        break;

      case 41:
        base = 37;
        break;

      case 42:
        base = 239;
        break;

      case 43:
        base = 123;
        break;

      case 44:
        base = 127;
        break;

      case 45:
        base = 210;
        break;

      case 46:
        base = 244;
        break;

      case 47:
        base = 9;
        break;

      case 48:
        base = 198;
        break;

      case 49:
        base = 250;
        break;

      case 50:
        base = 153;
        break;

      case 51:
        base = 58;
        break;

      case 52:
        base = 45;
        break;

      case 53:
        base = 121;
        break;

      case 54:
        base = 163;
        break;

      case 55:
        base = 194;
        break;

      case 56:
        base = 94;
        break;

      case 57:
        base = 102;
        break;

      case 58:
        base = 165;
        break;

      case 59:
        base = 197;
        break;

      case 60:
        base = 32;
        break;

      case 61:
        base = 183;
        break;

      case 62:
        base = 95;
        break;

      case 63:
        base = 34;
        break;

      case 64:
        base = 67;
        break;

      case 65:
        base = 236;
        break;

      case 66:
        base = 117;
        break;

      case 67:
        base = 206;
        break;

      case 68:
        base = 136;
        break;

      case 69:
        base = 65;
        break;

      case 70:
        base = 54;
        break;

      case 71:
        base = 196;
        break;

      case 72:
        base = 215;
        break;

      case 73:
        base = 22;
        break;

      case 74:
        base = 166;
        break;

      case 75:
        base = 46;
        break;

      case 76:
        base = 93;
        break;

      case 77:
        base = 161;
        break;

      case 78:
        base = 66;
        break;

      case 79:
        base = 186;
        break;

      case 80:
        base = 57;
        break;

      case 81:
        base = 195;
        break;

      case 82:
        base = 122;
        break;

      case 83:
        base = 132;
        break;

      case 84:
        base = 68;
        break;

      case 85:
        base = 98;
        break;

      case 86:
        base = 5;
        break;

      case 87:
        base = 72;
        break;

      case 88:
        base = 155;
        break;

      case 89:
        base = 48;
        break;

      case 90:
        base = 39;
        break;

      case 91:
        base = 173;
        break;

      case 92:
        base = 82;
        break;

      case 93:
        base = 16;
        break;

      case 94:
        base = 188;
        break;

      case 95:
        base = 232;
        break;

      case 96:
        base = 234;
        break;

      case 97:
        base = 51;
        break;

      case 98:
        base = 44;
        break;

      case 99:
        base = 64;
        break;

      case 100:
        base = 141;
        break;

      case 101:
        base = 204;
        break;

      case 102:
        base = 118;
        break;

      case 103:
        base = 238;
        break;

      case 104:
        base = 230;
        break;

      case 105:
        base = 140;
        break;

      case 106:
        base = 86;
        break;

      case 107:
        base = 229;
        break;

      case 108:
        base = 38;
        break;

      case 109:
        base = 167;
        break;

      case 110:
        base = 150;
        break;

      case 111:
        base = 40;
        break;

      case 112:
        base = 74;
        break;

      case 113:
        base = 225;
        break;

      case 114:
        base = 28;
        break;

      case 115:
        base = 158;
        break;

      case 116:
        base = 182;
        break;

      case 117:
        base = 200;
        break;

      case 118:
        base = 177;
        break;

      case 119:
        base = 11;
        break;

      case 120:
        base = 112;
        break;

      case 121:
        base = 79;
        break;

      case 122:
        base = 20;
        break;

      case 123:
        base = 96;
        break;

      case 124:
        base = 17;
        break;

      case 125:
        base = 243;
        break;

      case 126:
        base = 179;
        break;

      case 127:
        base = 221;
        break;

      case 128:
        base = 125;
        break;

      case 129:
        base = 216;
        break;

      case 130:
        base = 107;
        break;

      case 131:
        base = 27;
        break;

      case 132:
        base = 213;
        break;

      case 133:
        base = 240;
        break;

      case 134:
        base = 156;
        break;

      case 135:
        base = 157;
        break;

      case 136:
        base = 88;
        break;

      case 137:
        base = 100;
        break;

      case 138:
        base = 126;
        break;

      case 139:
        base = 253;
        break;

      case 140:
        base = 105;
        break;

      case 141:
        base = 146;
        break;

      case 142:
        base = 104;
        break;

      case 143:
        base = 115;
        break;

      case 144:
        base = 189;
        break;

      case 145:
        base = 139;
        break;

      case 146:
        base = 233;
        break;

      case 147:
        base = 226;
        break;

      case 148:
        base = 35;
        break;

      case 149:
        base = 111;
        break;

      case 150:
        base = 133;
        break;

      case 151:
        base = 172;
        break;

      case 152:
        base = 76;
        break;

      case 153:
        base = 106;
        break;

      case 154:
        base = 149;
        break;

      case 155:
        base = 119;
        break;

      case 156:
        base = 142;
        break;

      case 157:
        base = 147;
        break;

      case 158:
        base = 151;
        break;

      case 159:
        base = 223;
        break;

      case 160:
        base = 3;
        break;

      case 161:
        base = 131;
        break;

      case 162:
        base = 60;
        break;

      case 163:
        base = 207;
        break;

      case 164:
        base = 169;
        break;

      case 165:
        base = 159;
        break;

      case 166:
        base = 69;
        break;

      case 167:
        base = 49;
        break;

      case 168:
        base = 192;
        break;

      case 169:
        base = 4;
        break;

      case 170:
        base = 41;
        break;

      case 171:
        base = 170;
        break;

      case 172:
        base = 109;
        break;

      case 173:
        base = 144;
        break;

      case 174:
        base = 15;
        break;

      case 175:
        base = 203;
        break;

      case 176:
        base = 97;
        break;

      case 177:
        base = 255;
        break;

      case 178:
        base = 103;
        break;

      case 179:
        base = 73;
        break;

      case 180:
        base = 137;
        break;

      case 181:
        base = 25;
        break;

      case 182:
        base = 1;
        break;

      case 183:
        base = 92;
        break;

      case 184:
        base = 217;
        break;

      case 185:
        base = 8;
        break;

      case 186:
        base = 14;
        break;

      case 187:
        base = 101;
        break;

      case 188:
        base = 87;
        break;

      case 189:
        base = 113;
        break;

      case 190:
        base = 254;
        break;

      case 191:
        base = 154;
        break;

      case 192:
        base = 53;
        break;

      case 193:
        base = 84;
        break;

      case 194:
        base = 50;
        break;

      case 195:
        base = 162;
        break;

      case 196:
        base = 235;
        break;

      case 197:
        base = 134;
        break;

      case 198:
        base = 29;
        break;

      case 199:
        base = 180;
        break;

      case 200:
        base = 110;
        break;

      case 201:
        base = 193;
        break;

      case 202:
        base = 56;
        break;

      case 203:
        base = 242;
        break;

      case 204:
        base = 205;
        break;

      case 205:
        base = 128;
        break;

      case 206:
        base = 241;
        break;

      case 207:
        base = 91;
        break;

      case 208:
        base = 130;
        break;

      case 209:
        base = 191;
        break;

      case 210:
        base = 222;
        break;

      case 211:
        base = 70;
        break;

      case 212:
        base = 33;
        break;

      case 213:
        base = 21;
        break;

      case 214:
        base = 246;
        break;

      case 215:
        base = 26;
        break;

      case 216:
        base = 237;
        break;

      case 217:
        base = 164;
        break;

      case 218:
        base = 247;
        break;

      case 219:
        base = 2;
        break;

      case 220:
        base = 199;
        break;

      case 221:
        base = 71;
        break;

      case 222:
        base = 175;
        break;

      case 223:
        base = 13;
        break;

      case 224:
        base = 219;
        break;

      case 225:
        base = 245;
        break;

      case 226:
        base = 181;
        break;

      case 227:
        base = 220;
        break;

      case 228:
        base = 129;
        break;

      case 229:
        base = 224;
        break;

      case 230:
        base = 116;
        break;

      case 231:
        base = 228;
        break;

      case 232:
        base = 135;
        break;

      case 233:
        base = 184;
        break;

      case 234:
        base = 145;
        break;

      case 235:
        base = 12;
        break;

      case 236:
        base = 89;
        break;

      case 237:
        base = 85;
        break;

      case 238:
        base = 168;
        break;

      case 239:
        base = 176;
        break;

      case 240:
        base = 77;
        break;

      case 241:
        base = 24;
        break;

      case 242:
        base = 251;
        break;

      case 243:
        base = 143;
        break;

      case 244:
        base = 252;
        break;

      case 245:
        base = 248;
        break;

      case 246:
        base = 152;
        break;

      case 247:
        base = 99;
        break;

      case 248:
        base = 187;
        break;

      case 249:
        base = 83;
        break;

      case 250:
        base = 114;
        break;

      case 251:
        base = 90;
        break;

      case 252:
        base = 178;
        break;

      case 253:
        base = 7;
        break;

      case 254:
        base = 75;
        break;

      default:
        base = 201;
        break;
      }

      int mixed = xorKey ^ xorCode;
      int evenKey = (mixed & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
