/*
 * Holds a byte array whose leading byte counts the unused low bits of its final byte, and gives it
 * validation, hex encoding, hashing, content equality and derivation into other BytesBase kinds.
 * The first constructor checks and stores a caller's array as given, while the second builds the
 * stored array through a static method resolved from h with a separate unused-bit count. Most
 * operations read the data field through a reflective handle from h.c and call helpers through
 * h.d. They unwrap InvocationTargetException so that the helper's own exception reaches the
 * caller. Each constructor and overriding method passes any Throwable to sneakyThrow, so checked
 * exceptions leave undeclared, and error texts come from decodeString's lazily filled cache.
 */
package com.jetbrains.secure.bytes;

import com.jetbrains.codeWithMe.model.h;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Byte content whose first byte gives the number of unused bits in the last byte.
 */
abstract public class SecretBytes extends BytesBase implements Encodable, Keyed {

  /**
   * Checks run only when SecretSupport.marker() is non-null and validate is true; when the marker
   * is null the field is never assigned and stays null, and otherwise the caller's array reference
   * itself is stored.
   */
  SecretBytes(long key, byte[] data, boolean validate) {
    try {
      String marker = SecretSupport.marker();
      if (marker != null) {
        if (validate) {
          if (null == data)
            throw new NullPointerException(decodeString(1380822450 - (char) -15279, 1380691380 + (char) -3086, (int) key));
          // v is the unused-bit count to check: the array length for a negative key, otherwise the
          // first byte read as unsigned, so {3, 0xA0} gives v = 3 and {0xFF, ...} gives 255 rather
          // than -1.
          int v;
          if (key < 0L) {
            v = data.length;
          } else {
            // With a non-negative key the first byte is required, so an empty array is rejected
            // before data[0] could be read.
            if (data.length < 1)
              throw new IllegalArgumentException(decodeString(1380822450 - (char) -15284, 1380822450 - (char) -19559, (int) key));
            v = data[0] & 0xff;
          }
          // A zero count needs no further check; a nonzero count with a positive key needs a
          // content byte after the leading byte and at most seven unused bits, so {3} alone fails
          // and {8, 0} fails.
          if (v > 0) {
            if (key > 0L) {
              if (data.length < 2)
                throw new IllegalArgumentException(decodeString(1380822450 - (char) -15285, 1380822450 - (char) -6754, (int) key));
              if (v > 7)
                throw new IllegalArgumentException(decodeString(1380822450 - (char) -15282, 1380822450 - (char) -20818, (int) key));
            } else if (data.length > 2) {
              throw new IllegalArgumentException(decodeString(1380822450 - (char) -15282, 1380822450 - (char) -20818, (int) key));
            }
          }
        }
        this.data = data;
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns; writing throw here only tells the compiler the constructor
      // ends, and thrown leaves unchanged, checked or not.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Takes content bytes without the leading count byte and the count separately; the stored array
   * is whatever the resolved helper returns for them.
   */
  SecretBytes(long key, byte[] otherData, int unusedBits) {
    try {
      // contentKey is the key the helper receives, formed by XOR with a fixed constant so it
      // differs from the key used to look the helper up.
      long contentKey = key ^ 0x64005a533ca9L;
      String marker = SecretSupport.marker();
      // Only with a non-null marker is null reported with a message; otherwise a null array fails
      // at otherData.length with the runtime's own NullPointerException.
      if (marker != null && otherData == null)
        throw new NullPointerException(decodeString(26214000 + (char) -6630, 26214000 + (char) -14676, (int) key));
      int length = otherData.length;
      if (marker != null) {
        // Empty content has no last byte that could hold unused bits, so a nonzero count is
        // rejected for a non-negative key.
        if (length == 0 && key >= 0L && unusedBits != 0)
          throw new IllegalArgumentException(decodeString(26214000 + (char) -6629, -26214000 + -(char) -22684, (int) key));
        // Counts above 7 are rejected when the key is positive or the content is empty, since a
        // byte has only eight bits.
        if ((key > 0L || length == 0) && unusedBits > 7)
          throw new IllegalArgumentException(decodeString(26214000 + (char) -6632, 26214000 + (char) -25363, (int) key));
        // A negative count is rejected whatever the key, as long as the marker is non-null.
        if (unusedBits < 0)
          throw new IllegalArgumentException(decodeString(26214000 + (char) -6632, 26214000 + (char) -25363, (int) key));
      }
      // the stored copy is produced by a reflectively resolved helper
      Object[] args = h.a(otherData, contentKey, (byte) unusedBits);
      Method method = h.d(-6415084692138523571L, key);
      try {
        // A null receiver means the resolved method is static; its result must be a byte array or
        // the cast fails with ClassCastException.
        this.data = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        // Rethrowing the target exception makes a failure inside the helper surface as its real
        // type, not wrapped in InvocationTargetException.
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String encodeHex(long key) throws IllegalAccessException {
    try {
      // readKey goes to the byte-reading method and errorKey to the exception, each formed by XOR
      // of the caller's key with its own constant.
      long readKey = key ^ 0x529232456714L;
      long errorKey = key ^ 0x58fd05b2849dL;
      String marker = SecretSupport.marker();
      byte[] otherData;
      try {
        Object[] args = h.a(readKey);
        Method method = h.d(-8701415593917750411L, key);
        try {
          otherData = (byte[]) method.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      } catch (IOException ex) {
        throw new SecretBytesException(decodeString(-123730080 - -(char) -16918, 123730080 - (char) -5626, (int) key) + ex.getMessage(), ex, errorKey);
      }
      // Capacity is exact for the full output: one for '#' plus two characters per byte, for
      // example 5 for a two-byte array.
      StringBuffer sb = new StringBuffer(1 + otherData.length * 2);
      sb.append('#');
      int i = 0;
      while (i != otherData.length) {
        byte value = otherData[i];
        // The byte is promoted to int with sign extension before the shift, so the & 0xf is
        // needed: for 0xA0 (-96), -96 >>> 4 is 0x0FFFFFFA and masking leaves 10, the high nibble's
        // index into the static char array fetched through h.c.
        sb.append(((char[]) h.c(-8701337751321289225L, key).get(null))[value >>> 4 & 0xf]);
        if (key <= 0L) {
          // a non-positive key never advances to the next byte
          while (marker == null) {
          }
          continue;
        }
        // The low nibble indexes the same array; for 0xA0 it is 0, so this byte adds the
        // characters at positions 10 and 0.
        sb.append(((char[]) h.c(-8701337751321289225L, key).get(null))[value & 0xf]);
        if (marker == null)
          break;
        i++;
      }
      return sb.toString();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 116868200695337L;
      Object[] args = h.a(key ^ 0x582187360511L);
      Method method = h.d(-9065871667354456970L, key);
      try {
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 26687542060323L;
      long hashKey = key ^ 0x1b365a8467b5L;
      String marker = SecretSupport.marker();
      int bitShift;
      // The data field is read through the reflective handle each time it is used instead of once
      // into a local.
      int length = ((byte[]) h.c(-2223626767360625784L, key).get(this)).length;
      if (marker == null) {
        bitShift = length & 2;
      } else {
        // With a non-null marker, an array holding at most the count byte hashes to the constant
        // 1.
        if (length < 2) return 1;
        bitShift = ((byte[]) h.c(-2223626767360625784L, key).get(this))[0] & 0xff;
      }
      int last = ((byte[]) h.c(-2223626767360625784L, key).get(this)).length - 1;
      // << binds tighter than &, so the last byte is masked with 0xff << bitShift; with bitShift 3
      // the mask's low byte is 0xF8, so 0xA7 and 0xA3 both give 0xA0.
      byte trailingByte = (byte) (((byte[]) h.c(-2223626767360625784L, key).get(this))[last] & 0xff << bitShift);
      // The static helper receives the whole array, hashKey and the bounds 0 and last; the masked
      // last byte is mixed in separately below.
      Object[] args = h.a((byte[]) h.c(-2223626767360625784L, key).get(this), hashKey, 0, last);
      Method method = h.d(-2223524322791098948L, key);
      int contentHash;
      try {
        contentHash = (Integer) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The content hash is multiplied by 257 and XORed with trailingByte, which as a byte is
      // sign-extended, so 0xA0 contributes 0xFFFFFFA0.
      return contentHash * 257 ^ trailingByte;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  boolean sameContent(BytesBase other, long key) {
    try {
      String marker = SecretSupport.marker();
      // With a non-null marker any other BytesBase type is unequal, which also keeps the cast on
      // the next line from failing.
      if (marker != null && !(other instanceof SecretBytes))
        return false;
      SecretBytes og = (SecretBytes) other;
      byte[] thatData = (byte[]) h.c(7431317490534577549L, key).get(this);
      byte[] thatOg = (byte[]) h.c(7431317490534577549L, key).get(og);
      int myLen = thatData.length;
      int thatLen = thatOg.length;
      int n;
      if (marker == null) {
        n = thatLen - myLen;
      } else {
        // For a positive key the lengths must match, and arrays holding only the count byte are
        // equal without comparing further.
        if (key > 0L) {
          if (thatLen != myLen)
            return false;
          if (myLen == 1)
            return true;
        } else if (thatLen == myLen) {
          return true;
        }
        // n is the index of the last byte, so the loop covers the count byte and every full
        // content byte before it.
        n = myLen - 1;
      }

      for (int i = 0; i < n; i++) {
        byte thatIthByte = thatData[i];
        if (marker == null)
          return (thatIthByte & 1) != 0;
        byte thatIthOgByte = thatOg[i];
        // Any differing byte ends the comparison, including a differing count byte at index 0.
        if (thatIthByte != thatIthOgByte)
          return false;
      }

      // need to treat the last bytes separately,
      // because of extra bits set at the end
      int trailingBits = thatData[0] & 0xff;
      byte thatByte = thatData[n];
      if (marker != null && key <= 0L)
        return false;
      if (key > 0L)
        thatByte = (byte) (thatByte & (0xff << trailingBits));
      if (marker == null)
        return (thatByte & 1) != 0;
      byte thatOgByte = (byte) (thatOg[n] & (0xff << trailingBits));
      return thatByte == thatOgByte;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  BytesBase derive(long key) {
    try {
      // Builds a DerivedBytes from the array read through h.c, passing false and a key formed by
      // XOR with a constant; the array reference is passed on, not copied here.
      BytesBase ret = new DerivedBytes((byte[]) h.c(-6115844080825714292L, key).get(this), false, key ^ 0x34bc90fd1ed4L);
      return ret;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  BytesBase deriveFlagged(byte keyPart, long key) {
    try {
      // the byte supplies the top eight bits of the key
      long combinedKey = (long) keyPart << 56 | key << 8 >>> 8;
      // The combined key, not the caller's, both selects the field handle and, after XOR with a
      // constant, keys the FlaggedBytes.
      BytesBase ret = new FlaggedBytes((byte[]) h.c(-4426960823238635460L, combinedKey).get(this), false, combinedKey ^ 0x777afdbccd05L);
      return ret;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Package-private so code in this package can reach the array; the element at index 0 holds the
   * unused-bit count for the last element.
   */
  byte[] data;
  /**
   * Created in the static initializer from this class, the number 3 and a key formed by XOR of two
   * constants.
   */
  static final ContentType TYPE;
  private static final char[] HEX_DIGITS;
  /**
   * Filled once by the static initializer with the decoded blocks, eight entries, and read by
   * decodeString by index.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings; a null slot means that entry has not yet been decoded.
   */
  private static final String[] decodedStrings;

  static {
    long typeKey = 0x153a1af93249L ^ 0x6bfb394fcf09L;
    String[] decoded = new String[8];
    int count = 0;
    // two packed blocks; every entry is a length char followed by that many encoded chars
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0015';
    int pos = -1;
    int seed = 113;
    boolean lastBlock = false;
    while (true) {
      pos++;
      // pos starts at -1 so the first increment lands on 0; the first chunk's length is the
      // initial chunkLength, and later pos stops on a length character that the next increment
      // skips.
      char[] chunk = packed.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask cycles through seven values by position in the chunk, so position 7 uses the
        // same mask as position 0.
        switch (j % 7) {
          case 0:
            mask = 5;
            break;
          case 1:
            mask = 42;
            break;
          case 2:
            mask = 73;
            break;
          case 3:
            mask = 24;
            break;
          case 4:
            mask = 3;
            break;
          case 5:
            mask = 38;
            break;
          default:
            mask = 51;
            break;
        }
        // Each character is XORed with the block's seed combined with the position mask; XOR with
        // the same value twice restores a character.
        chunk[j] = (char) (chunk[j] ^ (seed ^ mask));
        j++;
      } while (j < chunk.length);
      decoded[count++] = new String(chunk).intern();
      // Advancing by the chunk length lands on the next length character; reaching the block end
      // either starts the second block or stops.
      if ((pos += chunkLength) < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (lastBlock)
        break;
      // The second block resets the position and switches to another seed and first chunk length,
      // and lastBlock makes this pass the final one.
      packed = "";
      packedLength = "".length();
      chunkLength = '0';
      pos = -1;
      seed = 30;
      lastBlock = true;
    }
    encodedStrings = decoded;
    decodedStrings = new String[8];
    // TYPE and HEX_DIGITS are assigned after both tables, so decodeString's tables exist by the
    // time class initialization ends.
    TYPE = new SecretBytesContentType(SecretBytes.class, 3, typeKey);
    HEX_DIGITS = new char[] {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',
    };
  }

  /**
   * Returns a cached message string; the entry is chosen by key1 ^ key3, and key2 ^ key3 gives the
   * starting values for the character keys.
   */
  private static String decodeString(final int key1, final int key2, final int key3) {
    // Masking to sixteen bits makes the index non-negative; it must still fall within the eight
    // table entries.
    final int index = (key1 ^ key3 ^ 0x4675) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int store;
      // The low byte of the first encoded character picks a per-entry starting value from a fixed
      // 256-case table.
      switch (chars[0] & 0xff) {
        case 0:
          store = 63;
          break;
        case 1:
          store = 197;
          break;
        case 2:
          store = 24;
          break;
        case 3:
          store = 90;
          break;
        case 4:
          store = 252;
          break;
        case 5:
          store = 106;
          break;
        case 6:
          store = 44;
          break;
        case 7:
          store = 159;
          break;
        case 8:
          store = 127;
          break;
        case 9:
          store = 163;
          break;
        case 10:
          store = 167;
          break;
        case 11:
          store = 73;
          break;
        case 12:
          store = 62;
          break;
        case 13:
          store = 135;
          break;
        case 14:
          store = 3;
          break;
        case 15:
          store = 215;
          break;
        case 16:
          store = 153;
          break;
        case 17:
          store = 250;
          break;
        case 18:
          store = 117;
          break;
        case 19:
          store = 255;
          break;
        case 20:
          store = 100;
          break;
        case 21:
          store = 37;
          break;
        case 22:
          store = 4;
          break;
        case 23:
          store = 50;
          break;
        case 24:
          store = 65;
          break;
        case 25:
          store = 130;
          break;
        case 26:
          store = 214;
          break;
        case 27:
          store = 10;
          break;
        case 28:
          store = 5;
          break;
        case 29:
          store = 229;
          break;
        case 30:
          store = 243;
          break;
        case 31:
          store = 57;
          break;
        case 32:
          store = 251;
          break;
        case 33:
          store = 59;
          break;
        case 34:
          store = 173;
          break;
        case 35:
          store = 66;
          break;
        case 36:
          store = 95;
          break;
        case 37:
          store = 201;
          break;
        case 38:
          store = 104;
          break;
        case 39:
          store = 198;
          break;
        case 40:
          store = 190;
          break;
        case 41:
          store = 20;
          break;
        case 42:
          store = 96;
          break;
        case 43:
          store = 136;
          break;
        case 44:
          store = 137;
          break;
        case 45:
          store = 158;
          break;
        case 46:
          store = 132;
          break;
        case 47:
          store = 0;
          break;
        case 48:
          store = 221;
          break;
        case 49:
          store = 111;
          break;
        case 50:
          store = 209;
          break;
        case 51:
          store = 25;
          break;
        case 52:
          store = 232;
          break;
        case 53:
          store = 27;
          break;
        case 54:
          store = 92;
          break;
        case 55:
          store = 224;
          break;
        case 56:
          store = 17;
          break;
        case 57:
          store = 217;
          break;
        case 58:
          store = 146;
          break;
        case 59:
          store = 231;
          break;
        case 60:
          store = 141;
          break;
        case 61:
          store = 89;
          break;
        case 62:
          store = 29;
          break;
        case 63:
          store = 157;
          break;
        case 64:
          store = 219;
          break;
        case 65:
          store = 223;
          break;
        case 66:
          store = 165;
          break;
        case 67:
          store = 172;
          break;
        case 68:
          store = 112;
          break;
        case 69:
          store = 99;
          break;
        case 70:
          store = 22;
          break;
        case 71:
          store = 162;
          break;
        case 72:
          store = 98;
          break;
        case 73:
          store = 242;
          break;
        case 74:
          store = 194;
          break;
        case 75:
          store = 176;
          break;
        case 76:
          store = 129;
          break;
        case 77:
          store = 142;
          break;
        case 78:
          store = 83;
          break;
        case 79:
          store = 131;
          break;
        case 80:
          store = 84;
          break;
        case 81:
          store = 56;
          break;
        case 82:
          store = 213;
          break;
        case 83:
          store = 139;
          break;
        case 84:
          store = 12;
          break;
        case 85:
          store = 70;
          break;
        case 86:
          store = 94;
          break;
        case 87:
          store = 140;
          break;
        case 88:
          store = 58;
          break;
        case 89:
          store = 154;
          break;
        case 90:
          store = 1;
          break;
        case 91:
          store = 114;
          break;
        case 92:
          store = 34;
          break;
        case 93:
          store = 97;
          break;
        case 94:
          store = 210;
          break;
        case 95:
          store = 32;
          break;
        case 96:
          store = 199;
          break;
        case 97:
          store = 205;
          break;
        case 98:
          store = 222;
          break;
        case 99:
          store = 23;
          break;
        case 100:
          store = 47;
          break;
        case 101:
          store = 249;
          break;
        case 102:
          store = 7;
          break;
        case 103:
          store = 21;
          break;
        case 104:
          store = 42;
          break;
        case 105:
          store = 43;
          break;
        case 106:
          store = 168;
          break;
        case 107:
          store = 40;
          break;
        case 108:
          store = 245;
          break;
        case 109:
          store = 206;
          break;
        case 110:
          store = 138;
          break;
        case 111:
          store = 19;
          break;
        case 112:
          store = 239;
          break;
        case 113:
          store = 88;
          break;
        case 114:
          store = 55;
          break;
        case 115:
          store = 14;
          break;
        case 116:
          store = 116;
          break;
        case 117:
          store = 86;
          break;
        case 118:
          store = 30;
          break;
        case 119:
          store = 48;
          break;
        case 120:
          store = 203;
          break;
        case 121:
          store = 133;
          break;
        case 122:
          store = 216;
          break;
        case 123:
          store = 120;
          break;
        case 124:
          store = 253;
          break;
        case 125:
          store = 60;
          break;
        case 126:
          store = 67;
          break;
        case 127:
          store = 187;
          break;
        case 128:
          store = 174;
          break;
        case 129:
          store = 237;
          break;
        case 130:
          store = 144;
          break;
        case 131:
          store = 16;
          break;
        case 132:
          store = 160;
          break;
        case 133:
          store = 235;
          break;
        case 134:
          store = 182;
          break;
        case 135:
          store = 118;
          break;
        case 136:
          store = 46;
          break;
        case 137:
          store = 87;
          break;
        case 138:
          store = 64;
          break;
        case 139:
          store = 208;
          break;
        case 140:
          store = 39;
          break;
        case 141:
          store = 6;
          break;
        case 142:
          store = 166;
          break;
        case 143:
          store = 225;
          break;
        case 144:
          store = 105;
          break;
        case 145:
          store = 76;
          break;
        case 146:
          store = 93;
          break;
        case 147:
          store = 178;
          break;
        case 148:
          store = 150;
          break;
        case 149:
          store = 110;
          break;
        case 150:
          store = 145;
          break;
        case 151:
          store = 119;
          break;
        case 152:
          store = 36;
          break;
        case 153:
          store = 72;
          break;
        case 154:
          store = 122;
          break;
        case 155:
          store = 51;
          break;
        case 156:
          store = 125;
          break;
        case 157:
          store = 186;
          break;
        case 158:
          store = 244;
          break;
        case 159:
          store = 175;
          break;
        case 160:
          store = 82;
          break;
        case 161:
          store = 28;
          break;
        case 162:
          store = 124;
          break;
        case 163:
          store = 69;
          break;
        case 164:
          store = 233;
          break;
        case 165:
          store = 115;
          break;
        case 166:
          store = 113;
          break;
        case 167:
          store = 11;
          break;
        case 168:
          store = 15;
          break;
        case 169:
          store = 41;
          break;
        case 170:
          store = 101;
          break;
        case 171:
          store = 191;
          break;
        case 172:
          store = 241;
          break;
        case 173:
          store = 246;
          break;
        case 174:
          store = 75;
          break;
        case 175:
          store = 147;
          break;
        case 176:
          store = 189;
          break;
        case 177:
          store = 212;
          break;
        case 178:
          store = 91;
          break;
        case 179:
          store = 230;
          break;
        case 180:
          store = 134;
          break;
        case 181:
          store = 77;
          break;
        case 182:
          store = 85;
          break;
        case 183:
          store = 81;
          break;
        case 184:
          store = 202;
          break;
        case 185:
          store = 171;
          break;
        case 186:
          store = 164;
          break;
        case 187:
          store = 148;
          break;
        case 188:
          store = 151;
          break;
        case 189:
          store = 185;
          break;
        case 190:
          store = 247;
          break;
        case 191:
          store = 61;
          break;
        case 192:
          store = 228;
          break;
        case 193:
          store = 227;
          break;
        case 194:
          store = 123;
          break;
        case 195:
          store = 74;
          break;
        case 196:
          store = 156;
          break;
        case 197:
          store = 184;
          break;
        case 198:
          store = 79;
          break;
        case 199:
          store = 161;
          break;
        case 200:
          store = 155;
          break;
        case 201:
          store = 226;
          break;
        case 202:
          store = 248;
          break;
        case 203:
          store = 254;
          break;
        case 204:
          store = 149;
          break;
        case 205:
          store = 238;
          break;
        case 206:
          store = 102;
          break;
        case 207:
          store = 152;
          break;
        case 208:
          store = 107;
          break;
        case 209:
          store = 109;
          break;
        case 210:
          store = 54;
          break;
        case 211:
          store = 26;
          break;
        case 212:
          store = 240;
          break;
        case 213:
          store = 218;
          break;
        case 214:
          store = 143;
          break;
        case 215:
          store = 177;
          break;
        case 216:
          store = 196;
          break;
        case 217:
          store = 207;
          break;
        case 218:
          store = 180;
          break;
        case 219:
          store = 211;
          break;
        case 220:
          store = 8;
          break;
        case 221:
          store = 183;
          break;
        case 222:
          store = 13;
          break;
        case 223:
          store = 108;
          break;
        case 224:
          store = 181;
          break;
        case 225:
          store = 192;
          break;
        case 226:
          store = 68;
          break;
        case 227:
          store = 49;
          break;
        case 228:
          store = 38;
          break;
        case 229:
          store = 236;
          break;
        case 230:
          store = 179;
          break;
        case 231:
          store = 195;
          break;
        case 232:
          store = 45;
          break;
        case 233:
          store = 2;
          break;
        case 234:
          store = 169;
          break;
        case 235:
          store = 234;
          break;
        case 236:
          store = 126;
          break;
        case 237:
          store = 200;
          break;
        case 238:
          store = 78;
          break;
        case 239:
          store = 193;
          break;
        case 240:
          store = 53;
          break;
        case 241:
          store = 52;
          break;
        case 242:
          store = 35;
          break;
        case 243:
          store = 31;
          break;
        case 244:
          store = 18;
          break;
        case 245:
          store = 33;
          break;
        case 246:
          store = 71;
          break;
        case 247:
          store = 204;
          break;
        case 248:
          store = 170;
          break;
        case 249:
          store = 188;
          break;
        case 250:
          store = 9;
          break;
        case 251:
          store = 103;
          break;
        case 252:
          store = 121;
          break;
        case 253:
          store = 128;
          break;
        case 254:
          store = 80;
          break;
        default:
          store = 220;
          break;
      }
      int messKey1 = store;
      int msgKey = key2 ^ key3;
      // Subtraction wraps modulo 256: a low byte of 5 with a table value of 10 gives -5, corrected
      // to 251.
      int messKey2 = (msgKey & 0xff) - messKey1;
      if (messKey2 < 0) {
        messKey2 += 0x100;
      }
      // The second running key uses bits 8 to 15 of msgKey with the same wraparound, so even and
      // odd positions start from independent values.
      int messKey3 = ((msgKey & 0xffff) >>> 8) - messKey1;
      if (messKey3 < 0) {
        messKey3 += 0x100;
      }
      // Even positions use the first running key and odd positions the second, so each key
      // advances only on its own characters.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] ^= messKey2;
          // Each key is rotated right by three within eight bits and then mixed with the
          // just-decoded character, so 0x01 rotates to 0x20 before the XOR.
          messKey2 = ((messKey2 >>> 3 | messKey2 << 5)
                  ^ chars[i]) & 0xff;
        } else {
          chars[i] ^= messKey3;
          messKey3 = ((messKey3 >>> 3 | messKey3 << 5)
                  ^ chars[i]) & 0xff;
        }
      }
      String loaded = new String(chars);
      // Interning and caching make later calls with the same index return the identical String
      // without decoding again.
      decodedStrings[index] = loaded.intern();
    }
    return decodedStrings[index];
  }

  /**
   * The unchecked cast is erased at run time, so the Throwable is rethrown as-is and a checked
   * exception passes undeclared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
