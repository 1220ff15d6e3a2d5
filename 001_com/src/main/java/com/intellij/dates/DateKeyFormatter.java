/*
 * Turns a date into an integer day key by formatting it with a pattern in the US locale and
 * parsing the text as a number. The pattern is built once in the static block by XOR-ing each
 * character with a mask from a seven-entry key table, and toDayKey may then replace the shared
 * keys array.
 */
package com.intellij.dates;

import com.intellij.client.protocol.crypto.CryptoException;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateKeyFormatter {
  private static String[] keys;
  private static final String pattern;

  static {
    if (getKeys() == null) {
      setKeys(new String[3]);
    }
    char[] chars = "".toCharArray();
    int index = 0;
    // a string of at most one char is decoded once before the length is checked
    boolean decodeFirst = chars.length <= 1;
    while (decodeFirst || index < chars.length) {
      decodeFirst = false;
      // Masks repeat every seven characters, so index 9 uses keyAt(2).
      chars[index] = (char) (chars[index] ^ (71 ^ keyAt(index % 7)));
      index++;
    }
    pattern = new String(chars).intern();
  }

  private static int keyAt(int position) {
    switch (position) {
      case 0:
        return 127;
      case 1:
        return 94;
      case 2:
        return 10;
      case 3:
        return 126;
      case 4:
        return 65;
      case 5:
        return 10;
      default:
        return 24;
    }
  }

  public static int toDayKey(Date date, long key) {
    getKeys();

    try {
      // Throws NumberFormatException when the formatted text is not a plain integer.
      int dayKey = Integer.valueOf((new SimpleDateFormat(pattern, Locale.US)).format(date));
      int bundleState = CodeWithMeGuestBundle.D();
      if (key >= 0) {
        if (bundleState == 0) {
          return dayKey;
        }
        bundleState = 2;
      }
      // Reached for a negative key, or for a non-negative key with a non-zero bundle state, where
      // the length is then 2.
      setKeys(new String[bundleState]);
      return dayKey;
    }
    catch (CryptoException e) {
      throw wrapError(e);
    }
  }

  private static CryptoException wrapError(final CryptoException cause) {
    return cause;
  }

  public static void setKeys(String[] value) {
    keys = value;
  }

  public static String[] getKeys() {
    return keys;
  }
}
