package com.jetbrains.codewithme.bundle;

import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public class BeanReflector {

  private static final ConcurrentHashMap<Class, List<PropertyInfo>> propertyCache = new ConcurrentHashMap<>();
  private static final ConcurrentHashMap<Class, MethodHandle> handleCache = new ConcurrentHashMap<>();

  // Properties to exclude from inspection
  private static Set<String> hiddenNames;

  // Encoded string table and the lazily decoded strings
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    long key = 2164252854507L;
    String[] table = new String[10];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u0016';
    int pos = -1;
    int chunkKey = 103;
    boolean lastPart = false;
    // each chunk is preceded by its length; the table is split into two parts
    while (true) {
      pos++;
      table[count++] = unmask(data.substring(pos, pos + chunkLength), chunkKey);
      pos += chunkLength;
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastPart) {
        break;
      }
      lastPart = true;
      data = "";
      dataLength = data.length();
      chunkLength = '\u0007';
      pos = -1;
      chunkKey = 63;
    }
    encodedStrings = table;
    decodedStrings = new String[10];
    hiddenNames = new HashSet<>(Arrays.asList(new String[]{
        decodeString(-410642310 + -(char) -27936, 410642310 + 17757, (int) key),
        decodeString(-410642310 + -(char) -27937, 410642310 + (char) -27214, (int) key),
        decodeString(-410642310 + -(char) -27934, 410642310 + 17301, (int) key),
        decodeString(-410642310 + -(char) -27935, 410642310 + 8989, (int) key),
        decodeString(-410642310 + -(char) -27932, 410642310 + (char) -31108, (int) key),
        decodeString(-410642310 + -(char) -27933, 410642310 + 29700, (int) key)}));
  }

  public static boolean containsHiddenName(long key, String name) {
    return hiddenNames.contains(name);
  }

  public static List getProperties(final long key, final Class clazz) {
    final CodeWithMeGuestBundle[] bundles = BundleSource.getBundles();
    List properties = propertyCache.get(clazz);

    if (bundles == null || properties != null) {
      return properties;
    }

    properties = collectProperties(clazz, key ^ 0x436d807c2ad6L);
    propertyCache.put(clazz, properties);
    return properties;
  }

  private static List collectProperties(final Class clazz, final long key) {
    final CodeWithMeGuestBundle[] bundles = BundleSource.getBundles();
    try {
      List result = new ArrayList();
      BeanInfo info = Introspector.getBeanInfo(clazz);
      PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
      int len = descriptors.length;

      for (int idx = 0; idx < len; ) {
        PropertyDescriptor desc = descriptors[idx];
        String propName = desc.getName();
        boolean hidden = containsHiddenName(key ^ 0x3bba6a72833aL, propName);

        if (bundles != null) {
          if (!hidden) {
            result.add(new PropertyInfo(propName, desc.getPropertyType(), key ^ 0x2a65838e8260L, desc.getReadMethod(), desc.getWriteMethod()));
          } else if (key <= 0L) {
            // the same descriptor is examined again
            continue;
          }
        }

        idx++;
        if (bundles == null) {
          break;
        }
      }

      return result;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Nullable
  private static MethodHandle findHandle(final Class clazz, byte keyByte, long key) throws NoSuchMethodException, IllegalAccessException {
    key = (long) keyByte << 56 | key << 8 >>> 8;
    final CodeWithMeGuestBundle[] bundles = BundleSource.getBundles();
    if (bundles == null || handleCache.containsKey(clazz)) {
      return (MethodHandle) handleCache.get(clazz);
    }

    MethodHandles.Lookup lookup = MethodHandles.lookup();

    try {
      String name = decodeString(-1838518890 - -(char) -32752, 1838518890 - 17766, (int) key);
      MethodType mt = MethodType.methodType(String.class, String.class, new Class[]{Object.class});
      MethodHandle handle = lookup.findVirtual(clazz, name, mt);
      handleCache.put(clazz, handle);
      return handle;
    } catch (ReflectiveOperationException e) {
      return null;
    }
  }

  public static String describe(long key, final Object obj) {
    long propertiesKey = key ^ 0x668f9fb0d5fdL;
    long nameKey = key ^ 0x25c67d46b1afL;
    int nameKeyByte = (int) (nameKey >>> 56);
    long nameKeyRest = nameKey << 8 >>> 8;
    long readerKey = key ^ 0x60d35d7010ebL;
    int readerKeyByte = (int) (readerKey >>> 56);
    long readerKeyRest = readerKey << 8 >>> 8;
    long handleKey = key ^ 0x58decaa172d3L;
    int handleKeyByte = (int) (handleKey >>> 56);
    long handleKeyRest = handleKey << 8 >>> 8;
    StringBuilder sb = new StringBuilder();
    Class clazz = obj.getClass();
    sb.append(clazz.getSimpleName()).append("");
    boolean first = true;
    final CodeWithMeGuestBundle[] bundles = BundleSource.getBundles();
    List properties = getProperties(propertiesKey, clazz);
    Iterator iterator = properties.iterator();

    while (iterator.hasNext()) {
      PropertyInfo pi = (PropertyInfo) iterator.next();

      try {
        String propName = pi.getName((byte) nameKeyByte, nameKeyRest);
        Method readMethod = pi.getReadMethod((byte) readerKeyByte, readerKeyRest);
        Object value = readMethod.invoke(obj);

        Object annotationSource = bundles;
        if (key >= 0L) {
          if (bundles == null) {
            break;
          }
          annotationSource = readMethod.getAnnotation(HiddenMarker.class);
        }
        Annotation ann = (Annotation) annotationSource;

        String strVal;
        if (key < 0L) {
          // negative keys skip the annotation lookup
          strVal = ann.toString();
        } else if (ann != null) {
          // annotated properties show a fixed text in place of a non-empty value
          strVal = value != null && !value.toString().isEmpty()
                   ? decodeString(1489741620 - 1984, -1489741620 - 17110, (int) key)
                   : "";
        } else {
          MethodHandle handle = findHandle(clazz, (byte) handleKeyByte, handleKeyRest);
          strVal = handle != null
                   ? (String) handle.bindTo(obj).invokeWithArguments(Arrays.asList(propName, value))
                   : String.valueOf(value);
        }

        if (!first) {
          sb.append(decodeString(1489741620 - 1981, -1489741620 - -3012, (int) key));
          if (key <= 0L) {
            continue;
          }
        } else {
          first = false;
        }

        sb.append(propName).append(decodeString(1489741620 - 1982, 1489741620 + 20067, (int) key)).append(strVal).append("");
      } catch (ReflectiveOperationException e) {
        e.printStackTrace();
      } catch (Throwable e) {
        throw new RuntimeException(e);
      }

      if (bundles == null) {
        break;
      }
    }

    sb.append("");
    return sb.toString();
  }

  // Reverses the masking of one chunk of the string table
  private static String unmask(String chunk, int chunkKey) {
    char[] chars = chunk.toCharArray();
    int idx = 0;
    do {
      int mask;
      switch (idx % 7) {
        case 0: mask = 41; break;
        case 1: mask = 89; break;
        case 2: mask = 68; break;
        case 3: mask = 21; break;
        case 4: mask = 27; break;
        case 5: mask = 40; break;
        default: mask = 108; break;
      }
      chars[idx] = (char) (chars[idx] ^ (chunkKey ^ mask));
      idx++;
    } while (idx < chars.length);
    return new String(chars).intern();
  }

  // Decodes an entry of the string table, caching the result
  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x4d75) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 75; break;
        case 1: offset = 67; break;
        case 2: offset = 56; break;
        case 3: offset = 93; break;
        case 4: offset = 118; break;
        case 5: offset = 250; break;
        case 6: offset = 180; break;
        case 7: offset = 53; break;
        case 8: offset = 117; break;
        case 9: offset = 74; break;
        case 10: offset = 106; break;
        case 11: offset = 242; break;
        case 12: offset = 61; break;
        case 13: offset = 9; break;
        case 14: offset = 119; break;
        case 15: offset = 70; break;
        case 16: offset = 19; break;
        case 17: offset = 47; break;
        case 18: offset = 222; break;
        case 19: offset = 45; break;
        case 20: offset = 244; break;
        case 21: offset = 196; break;
        case 22: offset = 144; break;
        case 23: offset = 124; break;
        case 24: offset = 20; break;
        case 25: offset = 147; break;
        case 26: offset = 62; break;
        case 27: offset = 226; break;
        case 28: offset = 16; break;
        case 29: offset = 17; break;
        case 30: offset = 248; break;
        case 31: offset = 158; break;
        case 32: offset = 237; break;
        case 33: offset = 204; break;
        case 34: offset = 216; break;
        case 35: offset = 107; break;
        case 36: offset = 18; break;
        case 37: offset = 188; break;
        case 38: offset = 13; break;
        case 39: offset = 89; break;
        case 40: offset = 14; break;
        case 41: offset = 51; break;
        case 42: offset = 87; break;
        case 43: offset = 228; break;
        case 44: offset = 21; break;
        case 45: offset = 209; break;
        case 46: offset = 43; break;
        case 47: offset = 113; break;
        case 48: offset = 32; break;
        case 49: offset = 40; break;
        case 50: offset = 136; break;
        case 51: offset = 156; break;
        case 52: offset = 30; break;
        case 53: offset = 224; break;
        case 54: offset = 86; break;
        case 55: offset = 26; break;
        case 56: offset = 58; break;
        case 57: offset = 35; break;
        case 58: offset = 177; break;
        case 59: offset = 127; break;
        case 60: offset = 65; break;
        case 61: offset = 108; break;
        case 62: offset = 126; break;
        case 63: offset = 213; break;
        case 64: offset = 166; break;
        case 65: offset = 249; break;
        case 66: offset = 90; break;
        case 67: offset = 162; break;
        case 68: offset = 120; break;
        case 69: offset = 178; break;
        case 70: offset = 82; break;
        case 71: offset = 2; break;
        case 72: offset = 79; break;
        case 73: offset = 252; break;
        case 74: offset = 64; break;
        case 75: offset = 54; break;
        case 76: offset = 31; break;
        case 77: offset = 193; break;
        case 78: offset = 181; break;
        case 79: offset = 8; break;
        case 80: offset = 95; break;
        case 81: offset = 179; break;
        case 82: offset = 103; break;
        case 83: offset = 219; break;
        case 84: offset = 116; break;
        case 85: offset = 205; break;
        case 86: offset = 101; break;
        case 87: offset = 185; break;
        case 88: offset = 198; break;
        case 89: offset = 112; break;
        case 90: offset = 132; break;
        case 91: offset = 7; break;
        case 92: offset = 171; break;
        case 93: offset = 253; break;
        case 94: offset = 148; break;
        case 95: offset = 240; break;
        case 96: offset = 164; break;
        case 97: offset = 135; break;
        case 98: offset = 145; break;
        case 99: offset = 230; break;
        case 100: offset = 182; break;
        case 101: offset = 69; break;
        case 102: offset = 239; break;
        case 103: offset = 46; break;
        case 104: offset = 236; break;
        case 105: offset = 48; break;
        case 106: offset = 247; break;
        case 107: offset = 165; break;
        case 108: offset = 251; break;
        case 109: offset = 195; break;
        case 110: offset = 24; break;
        case 111: offset = 105; break;
        case 112: offset = 243; break;
        case 113: offset = 194; break;
        case 114: offset = 223; break;
        case 115: offset = 187; break;
        case 116: offset = 211; break;
        case 117: offset = 189; break;
        case 118: offset = 170; break;
        case 119: offset = 206; break;
        case 120: offset = 152; break;
        case 121: offset = 134; break;
        case 122: offset = 121; break;
        case 123: offset = 167; break;
        case 124: offset = 234; break;
        case 125: offset = 81; break;
        case 126: offset = 186; break;
        case 127: offset = 183; break;
        case 128: offset = 139; break;
        case 129: offset = 96; break;
        case 130: offset = 0; break;
        case 131: offset = 168; break;
        case 132: offset = 34; break;
        case 133: offset = 77; break;
        case 134: offset = 172; break;
        case 135: offset = 73; break;
        case 136: offset = 221; break;
        case 137: offset = 68; break;
        case 138: offset = 98; break;
        case 139: offset = 217; break;
        case 140: offset = 59; break;
        case 141: offset = 52; break;
        case 142: offset = 157; break;
        case 143: offset = 41; break;
        case 144: offset = 227; break;
        case 145: offset = 91; break;
        case 146: offset = 231; break;
        case 147: offset = 78; break;
        case 148: offset = 212; break;
        case 149: offset = 92; break;
        case 150: offset = 235; break;
        case 151: offset = 83; break;
        case 152: offset = 123; break;
        case 153: offset = 129; break;
        case 154: offset = 125; break;
        case 155: offset = 44; break;
        case 156: offset = 245; break;
        case 157: offset = 174; break;
        case 158: offset = 6; break;
        case 159: offset = 4; break;
        case 160: offset = 39; break;
        case 161: offset = 128; break;
        case 162: offset = 184; break;
        case 163: offset = 214; break;
        case 164: offset = 110; break;
        case 165: offset = 173; break;
        case 166: offset = 143; break;
        case 167: offset = 1; break;
        case 168: offset = 115; break;
        case 169: offset = 29; break;
        case 170: offset = 25; break;
        case 171: offset = 84; break;
        case 172: offset = 5; break;
        case 173: offset = 163; break;
        case 174: offset = 99; break;
        case 175: offset = 36; break;
        case 176: offset = 15; break;
        case 177: offset = 146; break;
        case 178: offset = 131; break;
        case 179: offset = 220; break;
        case 180: offset = 241; break;
        case 181: offset = 22; break;
        case 182: offset = 97; break;
        case 183: offset = 55; break;
        case 184: offset = 23; break;
        case 185: offset = 60; break;
        case 186: offset = 160; break;
        case 187: offset = 176; break;
        case 188: offset = 37; break;
        case 189: offset = 155; break;
        case 190: offset = 85; break;
        case 191: offset = 238; break;
        case 192: offset = 102; break;
        case 193: offset = 199; break;
        case 194: offset = 192; break;
        case 195: offset = 197; break;
        case 196: offset = 122; break;
        case 197: offset = 137; break;
        case 198: offset = 150; break;
        case 199: offset = 161; break;
        case 200: offset = 111; break;
        case 201: offset = 229; break;
        case 202: offset = 246; break;
        case 203: offset = 28; break;
        case 204: offset = 104; break;
        case 205: offset = 138; break;
        case 206: offset = 201; break;
        case 207: offset = 208; break;
        case 208: offset = 151; break;
        case 209: offset = 57; break;
        case 210: offset = 72; break;
        case 211: offset = 225; break;
        case 212: offset = 191; break;
        case 213: offset = 109; break;
        case 214: offset = 27; break;
        case 215: offset = 130; break;
        case 216: offset = 50; break;
        case 217: offset = 80; break;
        case 218: offset = 153; break;
        case 219: offset = 10; break;
        case 220: offset = 254; break;
        case 221: offset = 190; break;
        case 222: offset = 169; break;
        case 223: offset = 63; break;
        case 224: offset = 232; break;
        case 225: offset = 255; break;
        case 226: offset = 114; break;
        case 227: offset = 11; break;
        case 228: offset = 218; break;
        case 229: offset = 33; break;
        case 230: offset = 42; break;
        case 231: offset = 133; break;
        case 232: offset = 88; break;
        case 233: offset = 141; break;
        case 234: offset = 49; break;
        case 235: offset = 215; break;
        case 236: offset = 233; break;
        case 237: offset = 175; break;
        case 238: offset = 71; break;
        case 239: offset = 140; break;
        case 240: offset = 12; break;
        case 241: offset = 3; break;
        case 242: offset = 154; break;
        case 243: offset = 142; break;
        case 244: offset = 66; break;
        case 245: offset = 149; break;
        case 246: offset = 38; break;
        case 247: offset = 94; break;
        case 248: offset = 210; break;
        case 249: offset = 100; break;
        case 250: offset = 203; break;
        case 251: offset = 202; break;
        case 252: offset = 207; break;
        case 253: offset = 76; break;
        case 254: offset = 200; break;
        default: offset = 159; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int idx = 0; idx < chars.length; idx++) {
        if (idx % 2 == 0) {
          chars[idx] = (char) (chars[idx] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[idx]) & 0xff;
        } else {
          chars[idx] = (char) (chars[idx] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[idx]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }
}
