package com.intellij.ide.license;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Walks a JSON document with Jackson's streaming parser and reports objects, arrays and
 * scalar values to a {@link JsonHandler} through reflectively resolved calls.
 */
final class ReflectiveJsonReader {
    private static final String[] decodedStrings;
    private static final String[] stringCache;

    static {
        final String[] strings = new String[2];
        int count = 0;
        final String packed = "";
        final int packedLength = packed.length();
        char segmentLength = '\u0011';
        int position = -1;
        while (true) {
            position++;
            final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                switch (index % 7) {
                    case 0:
                        mask = 114;
                        break;
                    case 1:
                        mask = 110;
                        break;
                    case 2:
                        mask = 74;
                        break;
                    case 3:
                        mask = 26;
                        break;
                    case 4:
                        mask = 9;
                        break;
                    case 5:
                        mask = 126;
                        break;
                    default:
                        mask = 46;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (16 ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            // each following segment is prefixed by its length
            if ((position += segmentLength) >= packedLength) {
                break;
            }
            segmentLength = packed.charAt(position);
        }
        decodedStrings = strings;
        stringCache = new String[2];
    }

    public static Object decodeValue(final byte[] data, final JsonSource source,
            final long key) throws Throwable {
        final Object[] args = ReflectionHelper.arguments(data, source, null, key ^ 0x46710aa57dffL);
        final Method method = ReflectionHelper.findMethod(3235428071882891279L, key);
        try {
            final Object result = method.invoke(null, args);
            return result;
        } catch (final InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    public static Object decodeStringField(final byte[] data, final JsonSource source,
            final String rootKey, final long key) throws Throwable {
        final Object[] args = ReflectionHelper.arguments(data, key ^ 0x268c81ef605fL,
                new NameHolder(rootKey, source, key ^ 0x46f89dd28b98L));
        final Method method = ReflectionHelper.findMethod(5824515606459476862L, key);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (final InvocationTargetException e) {
            throw e.getTargetException();
        }
        final NameHolder holder = (NameHolder) result;
        return (String) ReflectionHelper.findField(5824612043145212706L, key).get(holder);
    }

    public static Object decodeWithArray(final byte modBits, final byte[] data,
            final long key, final JsonSource first, final JsonSource... rest) throws Throwable {
        final long combinedKey = (long) modBits << 56 | key << 8 >>> 8;
        final long holderKey = combinedKey ^ 0x5e3add822899L;
        final long argumentKey = combinedKey ^ 0x7bb658e7031dL;
        final long packedKey = combinedKey ^ 0x3644fece8460L;
        final int typeBits = (int) (packedKey >>> 56);
        final long callKey = packedKey << 8 >>> 8;
        final Object[] args = ReflectionHelper.arguments(data, argumentKey,
                new ValueHolder(rest, first, holderKey));
        final Method method = ReflectionHelper.findMethod(3717311577606850620L, combinedKey);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (final InvocationTargetException e) {
            throw e.getTargetException();
        }
        final ValueHolder holder = (ValueHolder) result;
        final Object[] holderArgs = ReflectionHelper.arguments((byte) typeBits, callKey);
        final Method holderMethod = ReflectionHelper.findMethod(3717478133848895947L, combinedKey);
        try {
            final Object holderResult = holderMethod.invoke(holder, holderArgs);
            return holderResult;
        } catch (final InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * Parses {@code data} and feeds it to {@code root}; a handler may stop the walk early
     * by rejecting an element.
     */
    public static JsonHandler parseInto(final byte[] data, final long key, JsonHandler root)
            throws Throwable {
        final long visitKey = key ^ 0x66cf7e792459L;
        final String[] flags = StringTable.strings();
        try {
            final JsonParser parser = new JsonFactory().createParser(data);
            try {
                if (flags == null && parser.nextToken() != null) {
                    final Object[] args = ReflectionHelper.arguments(null, visitKey, parser, root);
                    final Method method = ReflectionHelper.findMethod(3497759830027427890L, key);
                    try {
                        method.invoke(null, args);
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (final Throwable e) {
                // close the parser before rethrowing, keeping a failed close as suppressed
                if (key >= 0L) {
                    try {
                        parser.close();
                    } catch (final Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                }
                throw e;
            }
            parser.close();
        } catch (final StopParsing ignored) {
        }
        return root;
    }

    private static void visitObject(final String name, final long key, final JsonParser parser,
            final JsonHandler handler) throws IOException {
        try {
            final long beginKey = key ^ 0x6e0070bfc831L;
            final long fieldsKey = key ^ 0x3d2d83a0393aL;
            final long endKey = key ^ 0x672b8d9d453fL;
            final long reportKey = key ^ 0x193f14ff3db0L;
            final String[] flags = StringTable.strings();
            JsonToken token = parser.currentToken();
            if (flags == null && token == JsonToken.START_OBJECT) {
                final boolean enter;
                final Object[] args = ReflectionHelper.arguments(name, beginKey);
                final Method method = ReflectionHelper.findMethod(1499954649381631874L, key);
                try {
                    enter = (Boolean) method.invoke(handler, args);
                } catch (final InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (enter) {
                    parser.nextToken();
                    final Object[] fieldArgs = ReflectionHelper.arguments(parser, handler, fieldsKey);
                    final Method fieldMethod = ReflectionHelper.findMethod(1499856285384593046L, key);
                    try {
                        fieldMethod.invoke(null, fieldArgs);
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    parser.skipChildren();
                }
                token = parser.currentToken();
                if (key >= 0L) {
                    if (token == JsonToken.END_OBJECT) {
                        final boolean proceed;
                        final Object[] endArgs = ReflectionHelper.arguments(name, endKey);
                        final Method endMethod = ReflectionHelper.findMethod(1500116355865192248L, key);
                        try {
                            proceed = (Boolean) endMethod.invoke(handler, endArgs);
                        } catch (final InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!proceed) {
                            throw new StopParsing();
                        }
                        parser.nextToken();
                        return;
                    }
                    final Object[] reportArgs = ReflectionHelper.arguments(token, reportKey);
                    final Method reportMethod = ReflectionHelper.findMethod(1500033623893149013L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            }
            final Object[] reportArgs = ReflectionHelper.arguments(token, reportKey);
            final Method reportMethod = ReflectionHelper.findMethod(1500033623893149013L, key);
            try {
                reportMethod.invoke(null, reportArgs);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static void visitFields(final JsonParser parser,
            final JsonHandler handler, final long key) throws IOException {
        try {
            final long fieldKey = key ^ 0x3979dca111dcL;
            final long reportKey = key ^ 0x2412975f048aL;
            final String[] flags = StringTable.strings();
            do {
                final JsonToken token = parser.currentToken();
                if (token == JsonToken.FIELD_NAME) {
                    final String name = parser.getCurrentName();
                    parser.nextToken();
                    final Object[] args = ReflectionHelper.arguments(name, parser, fieldKey, handler);
                    final Method method = ReflectionHelper.findMethod(3308973176129608388L, key);
                    try {
                        method.invoke(null, args);
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    continue;
                }
                if (flags == null && (token == JsonToken.END_OBJECT
                        || key > 0L && token == JsonToken.END_ARRAY)) {
                    return;
                }
                final Object[] args = ReflectionHelper.arguments(token, reportKey);
                final Method method = ReflectionHelper.findMethod(3308753261832125551L, key);
                try {
                    method.invoke(null, args);
                } catch (final InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (flags == null);
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static void visitValue(final String name, final JsonParser parser,
            final long key, final JsonHandler handler) throws IOException {
        try {
            final long scalarKey = key ^ 0x1a04585b1b6bL;
            final int scalarTag = (int) (scalarKey >>> 56);
            final long scalarCallKey = scalarKey << 8 >>> 8;
            final long objectKey = key ^ 0x4545f0128e6L;
            final long arrayKey = key ^ 0x2a8dfb06e924L;
            final String[] flags = StringTable.strings();
            final JsonToken token = parser.currentToken();
            if (flags == null && token.isScalarValue()) {
                final boolean proceed;
                final Object[] args = ReflectionHelper.arguments((byte) scalarTag, scalarCallKey, name,
                        parser.getText());
                final Method method = ReflectionHelper.findMethod(4338554838289681097L, key);
                try {
                    proceed = (Boolean) method.invoke(handler, args);
                } catch (final InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!proceed) {
                    throw new StopParsing();
                }
                parser.nextToken();
                return;
            }
            if (key > 0L && flags == null) {
                if (token == JsonToken.START_OBJECT) {
                    final Object[] args = ReflectionHelper.arguments(name, objectKey, parser, handler);
                    final Method method = ReflectionHelper.findMethod(4338629537103506573L, key);
                    try {
                        method.invoke(null, args);
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                if (token == JsonToken.START_ARRAY) {
                    final Object[] args = ReflectionHelper.arguments(name, arrayKey, parser, handler);
                    final Method method = ReflectionHelper.findMethod(4338775411169243614L, key);
                    try {
                        method.invoke(null, args);
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
            } else if (token == JsonToken.START_OBJECT) {
                final Object[] args = ReflectionHelper.arguments(name, arrayKey, parser, handler);
                final Method method = ReflectionHelper.findMethod(4338775411169243614L, key);
                try {
                    method.invoke(null, args);
                } catch (final InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flags == null) {
                    return;
                }
            }
            final String tokenName = token.name();
            final Object[] args = ReflectionHelper.arguments(decodeString(2144698410 + (char) -20780,
                    2144698410 + (char) -28042, (int) key) + tokenName);
            final Method method = ReflectionHelper.findMethod(4338666105921749519L, key);
            try {
                method.invoke(null, args);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static void visitArray(final String name, final long key, final JsonParser parser,
            final JsonHandler handler) throws IOException {
        try {
            final long beginKey = key ^ 0x4522d21ed9ebL;
            final long elementKey = key ^ 0x2a8dfb06e924L;
            final long endKey = key ^ 0x510753faa4bdL;
            final long reportKey = key ^ 0x37e6b0f8fc72L;
            final String[] flags = StringTable.strings();
            JsonToken token = parser.currentToken();
            if (flags == null && token == JsonToken.START_ARRAY) {
                final boolean enter;
                final Object[] args = ReflectionHelper.arguments(beginKey, name);
                final Method method = ReflectionHelper.findMethod(-3092930843324471089L, key);
                try {
                    enter = (Boolean) method.invoke(handler, args);
                } catch (final InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (enter) {
                    parser.nextToken();
                    while (parser.currentToken() != JsonToken.END_ARRAY) {
                        final Object[] elementArgs = ReflectionHelper.arguments(null, parser, elementKey, handler);
                        final Method elementMethod = ReflectionHelper.findMethod(-3092910376457100740L, key);
                        try {
                            elementMethod.invoke(null, elementArgs);
                        } catch (final InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } else {
                    parser.skipChildren();
                }
                token = parser.currentToken();
                if (key >= 0L) {
                    if (token == JsonToken.END_ARRAY) {
                        final boolean proceed;
                        final Object[] endArgs = ReflectionHelper.arguments(endKey, name);
                        final Method endMethod = ReflectionHelper.findMethod(-3092773809983590674L, key);
                        try {
                            proceed = (Boolean) endMethod.invoke(handler, endArgs);
                        } catch (final InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!proceed) {
                            throw new StopParsing();
                        }
                        parser.nextToken();
                        return;
                    }
                    final Object[] reportArgs = ReflectionHelper.arguments(token, reportKey);
                    final Method reportMethod = ReflectionHelper.findMethod(-3093095003240741737L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            }
            final Object[] reportArgs = ReflectionHelper.arguments(token, reportKey);
            final Method reportMethod = ReflectionHelper.findMethod(-3093095003240741737L, key);
            try {
                reportMethod.invoke(null, reportArgs);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static void reportUnexpectedToken(final JsonToken token,
            final long key) throws IOException {
        try {
            final String tokenName = token.name();
            final Object[] args = ReflectionHelper.arguments(
                    decodeString(875023320 + 28625, -875023320 - 23349, (int) key) + tokenName);
            final Method method = ReflectionHelper.findMethod(2981405756399572825L, key);
            try {
                method.invoke(null, args);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static void throwParseError(final String msg) throws IOException {
        throw new MalformedJsonException(msg);
    }

    private static String decodeString(final int seed, final int key, final int checkSeed) {
        final int index = (seed ^ checkSeed ^ 4490) & 65535;
        if (stringCache[index] == null) {
            final char[] chars = decodedStrings[index].toCharArray();
            final int shift1;
            switch (chars[0] & 255) {
                case 0:
                    shift1 = 230;
                    break;
                case 1:
                    shift1 = 163;
                    break;
                case 2:
                    shift1 = 120;
                    break;
                case 3:
                    shift1 = 91;
                    break;
                case 4:
                    shift1 = 65;
                    break;
                case 5:
                    shift1 = 255;
                    break;
                case 6:
                    shift1 = 156;
                    break;
                case 7:
                    shift1 = 111;
                    break;
                case 8:
                    shift1 = 245;
                    break;
                case 9:
                    shift1 = 27;
                    break;
                case 10:
                    shift1 = 173;
                    break;
                case 11:
                    shift1 = 161;
                    break;
                case 12:
                    shift1 = 201;
                    break;
                case 13:
                    shift1 = 155;
                    break;
                case 14:
                    shift1 = 24;
                    break;
                case 15:
                    shift1 = 207;
                    break;
                case 16:
                    shift1 = 25;
                    break;
                case 17:
                    shift1 = 83;
                    break;
                case 18:
                    shift1 = 29;
                    break;
                case 19:
                    shift1 = 235;
                    break;
                case 20:
                    shift1 = 202;
                    break;
                case 21:
                    shift1 = 204;
                    break;
                case 22:
                    shift1 = 241;
                    break;
                case 23:
                    shift1 = 136;
                    break;
                case 24:
                    shift1 = 34;
                    break;
                case 25:
                    shift1 = 13;
                    break;
                case 26:
                    shift1 = 119;
                    break;
                case 27:
                    shift1 = 188;
                    break;
                case 28:
                    shift1 = 3;
                    break;
                case 29:
                    shift1 = 23;
                    break;
                case 30:
                    shift1 = 70;
                    break;
                case 31:
                    shift1 = 139;
                    break;
                case 32:
                    shift1 = 96;
                    break;
                case 33:
                    shift1 = 43;
                    break;
                case 34:
                    shift1 = 152;
                    break;
                case 35:
                    shift1 = 180;
                    break;
                case 36:
                    shift1 = 240;
                    break;
                case 37:
                    shift1 = 92;
                    break;
                case 38:
                    shift1 = 73;
                    break;
                case 39:
                    shift1 = 158;
                    break;
                case 40:
                    shift1 = 192;
                    break;
                case 41:
                    shift1 = 89;
                    break;
                case 42:
                    shift1 = 118;
                    break;
                case 43:
                    shift1 = 184;
                    break;
                case 44:
                    shift1 = 88;
                    break;
                case 45:
                    shift1 = 253;
                    break;
                case 46:
                    shift1 = 50;
                    break;
                case 47:
                    shift1 = 223;
                    break;
                case 48:
                    shift1 = 113;
                    break;
                case 49:
                    shift1 = 137;
                    break;
                case 50:
                    shift1 = 74;
                    break;
                case 51:
                    shift1 = 71;
                    break;
                case 52:
                    shift1 = 72;
                    break;
                case 53:
                    shift1 = 95;
                    break;
                case 54:
                    shift1 = 176;
                    break;
                case 55:
                    shift1 = 183;
                    break;
                case 56:
                    shift1 = 49;
                    break;
                case 57:
                    shift1 = 1;
                    break;
                case 58:
                    shift1 = 224;
                    break;
                case 59:
                    shift1 = 38;
                    break;
                case 60:
                    shift1 = 62;
                    break;
                case 61:
                    shift1 = 166;
                    break;
                case 62:
                    shift1 = 174;
                    break;
                case 63:
                    shift1 = 189;
                    break;
                case 64:
                    shift1 = 37;
                    break;
                case 65:
                    shift1 = 213;
                    break;
                case 66:
                    shift1 = 154;
                    break;
                case 67:
                    shift1 = 153;
                    break;
                case 68:
                    shift1 = 206;
                    break;
                case 69:
                    shift1 = 254;
                    break;
                case 70:
                    shift1 = 130;
                    break;
                case 71:
                    shift1 = 129;
                    break;
                case 72:
                    shift1 = 35;
                    break;
                case 73:
                    shift1 = 9;
                    break;
                case 74:
                    shift1 = 205;
                    break;
                case 75:
                    shift1 = 228;
                    break;
                case 76:
                    shift1 = 57;
                    break;
                case 77:
                    shift1 = 238;
                    break;
                case 78:
                    shift1 = 249;
                    break;
                case 79:
                    shift1 = 128;
                    break;
                case 80:
                    shift1 = 116;
                    break;
                case 81:
                    shift1 = 59;
                    break;
                case 82:
                    shift1 = 147;
                    break;
                case 83:
                    shift1 = 36;
                    break;
                case 84:
                    shift1 = 243;
                    break;
                case 85:
                    shift1 = 146;
                    break;
                case 86:
                    shift1 = 41;
                    break;
                case 87:
                    shift1 = 200;
                    break;
                case 88:
                    shift1 = 226;
                    break;
                case 89:
                    shift1 = 133;
                    break;
                case 90:
                    shift1 = 195;
                    break;
                case 91:
                    shift1 = 162;
                    break;
                case 92:
                    shift1 = 233;
                    break;
                case 93:
                    shift1 = 169;
                    break;
                case 94:
                    shift1 = 101;
                    break;
                case 95:
                    shift1 = 185;
                    break;
                case 96:
                    shift1 = 239;
                    break;
                case 97:
                    shift1 = 30;
                    break;
                case 98:
                    shift1 = 2;
                    break;
                case 99:
                    shift1 = 248;
                    break;
                case 100:
                    shift1 = 218;
                    break;
                case 101:
                    shift1 = 106;
                    break;
                case 102:
                    shift1 = 55;
                    break;
                case 103:
                    shift1 = 42;
                    break;
                case 104:
                    shift1 = 164;
                    break;
                case 105:
                    shift1 = 17;
                    break;
                case 106:
                    shift1 = 63;
                    break;
                case 107:
                    shift1 = 138;
                    break;
                case 108:
                    shift1 = 16;
                    break;
                case 109:
                    shift1 = 125;
                    break;
                case 110:
                    shift1 = 242;
                    break;
                case 111:
                    shift1 = 225;
                    break;
                case 112:
                    shift1 = 11;
                    break;
                case 113:
                    shift1 = 227;
                    break;
                case 114:
                    shift1 = 211;
                    break;
                case 115:
                    shift1 = 28;
                    break;
                case 116:
                    shift1 = 151;
                    break;
                case 117:
                    shift1 = 76;
                    break;
                case 118:
                    shift1 = 208;
                    break;
                case 119:
                    shift1 = 75;
                    break;
                case 120:
                    shift1 = 103;
                    break;
                case 121:
                    shift1 = 93;
                    break;
                case 122:
                    shift1 = 216;
                    break;
                case 123:
                    shift1 = 168;
                    break;
                case 124:
                    shift1 = 80;
                    break;
                case 125:
                    shift1 = 199;
                    break;
                case 126:
                    shift1 = 150;
                    break;
                case 127:
                    shift1 = 51;
                    break;
                case 128:
                    shift1 = 7;
                    break;
                case 129:
                    shift1 = 181;
                    break;
                case 130:
                    shift1 = 134;
                    break;
                case 131:
                    shift1 = 97;
                    break;
                case 132:
                    shift1 = 8;
                    break;
                case 133:
                    shift1 = 31;
                    break;
                case 134:
                    shift1 = 203;
                    break;
                case 135:
                    shift1 = 53;
                    break;
                case 136:
                    shift1 = 234;
                    break;
                case 137:
                    shift1 = 108;
                    break;
                case 138:
                    shift1 = 122;
                    break;
                case 139:
                    shift1 = 182;
                    break;
                case 140:
                    shift1 = 90;
                    break;
                case 141:
                    shift1 = 246;
                    break;
                case 142:
                    shift1 = 212;
                    break;
                case 143:
                    shift1 = 86;
                    break;
                case 144:
                    shift1 = 44;
                    break;
                case 145:
                    shift1 = 145;
                    break;
                case 146:
                    shift1 = 47;
                    break;
                case 147:
                    shift1 = 251;
                    break;
                case 148:
                    shift1 = 236;
                    break;
                case 149:
                    shift1 = 127;
                    break;
                case 150:
                    shift1 = 165;
                    break;
                case 151:
                    shift1 = 135;
                    break;
                case 152:
                    shift1 = 142;
                    break;
                case 153:
                    shift1 = 187;
                    break;
                case 154:
                    shift1 = 112;
                    break;
                case 155:
                    shift1 = 209;
                    break;
                case 156:
                    shift1 = 78;
                    break;
                case 157:
                    shift1 = 140;
                    break;
                case 158:
                    shift1 = 186;
                    break;
                case 159:
                    shift1 = 54;
                    break;
                case 160:
                    shift1 = 32;
                    break;
                case 161:
                    shift1 = 18;
                    break;
                case 162:
                    shift1 = 178;
                    break;
                case 163:
                    shift1 = 81;
                    break;
                case 164:
                    shift1 = 221;
                    break;
                case 165:
                    shift1 = 115;
                    break;
                case 166:
                    shift1 = 217;
                    break;
                case 167:
                    shift1 = 144;
                    break;
                case 168:
                    shift1 = 196;
                    break;
                case 169:
                    shift1 = 67;
                    break;
                case 170:
                    shift1 = 121;
                    break;
                case 171:
                    shift1 = 252;
                    break;
                case 172:
                    shift1 = 229;
                    break;
                case 173:
                    shift1 = 114;
                    break;
                case 174:
                    shift1 = 117;
                    break;
                case 175:
                    shift1 = 250;
                    break;
                case 176:
                    shift1 = 131;
                    break;
                case 177:
                    shift1 = 244;
                    break;
                case 178:
                    shift1 = 215;
                    break;
                case 179:
                    shift1 = 15;
                    break;
                case 180:
                    shift1 = 175;
                    break;
                case 181:
                    shift1 = 12;
                    break;
                case 182:
                    shift1 = 40;
                    break;
                case 183:
                    shift1 = 160;
                    break;
                case 184:
                    shift1 = 19;
                    break;
                case 185:
                    shift1 = 172;
                    break;
                case 186:
                    shift1 = 14;
                    break;
                case 187:
                    shift1 = 79;
                    break;
                case 188:
                    shift1 = 26;
                    break;
                case 189:
                    shift1 = 68;
                    break;
                case 190:
                    shift1 = 179;
                    break;
                case 191:
                    shift1 = 5;
                    break;
                case 192:
                    shift1 = 237;
                    break;
                case 193:
                    shift1 = 159;
                    break;
                case 194:
                    shift1 = 82;
                    break;
                case 195:
                    shift1 = 6;
                    break;
                case 196:
                    shift1 = 107;
                    break;
                case 197:
                    shift1 = 20;
                    break;
                case 198:
                    shift1 = 10;
                    break;
                case 199:
                    shift1 = 143;
                    break;
                case 200:
                    shift1 = 98;
                    break;
                case 201:
                    shift1 = 124;
                    break;
                case 202:
                    shift1 = 21;
                    break;
                case 203:
                    shift1 = 141;
                    break;
                case 204:
                    shift1 = 177;
                    break;
                case 205:
                    shift1 = 105;
                    break;
                case 206:
                    shift1 = 157;
                    break;
                case 207:
                    shift1 = 222;
                    break;
                case 208:
                    shift1 = 66;
                    break;
                case 209:
                    shift1 = 64;
                    break;
                case 210:
                    shift1 = 69;
                    break;
                case 211:
                    shift1 = 232;
                    break;
                case 212:
                    shift1 = 60;
                    break;
                case 213:
                    shift1 = 171;
                    break;
                case 214:
                    shift1 = 110;
                    break;
                case 215:
                    shift1 = 4;
                    break;
                case 216:
                    shift1 = 214;
                    break;
                case 217:
                    shift1 = 191;
                    break;
                case 218:
                    shift1 = 39;
                    break;
                case 219:
                    shift1 = 52;
                    break;
                case 220:
                    shift1 = 56;
                    break;
                case 221:
                    shift1 = 190;
                    break;
                case 222:
                    shift1 = 194;
                    break;
                case 223:
                    shift1 = 109;
                    break;
                case 224:
                    shift1 = 33;
                    break;
                case 225:
                    shift1 = 77;
                    break;
                case 226:
                    shift1 = 61;
                    break;
                case 227:
                    shift1 = 219;
                    break;
                case 228:
                    shift1 = 170;
                    break;
                case 229:
                    shift1 = 22;
                    break;
                case 230:
                    shift1 = 84;
                    break;
                case 231:
                    shift1 = 126;
                    break;
                case 232:
                    shift1 = 210;
                    break;
                case 233:
                    shift1 = 220;
                    break;
                case 234:
                    shift1 = 0;
                    break;
                case 235:
                    shift1 = 123;
                    break;
                case 236:
                    shift1 = 46;
                    break;
                case 237:
                    shift1 = 247;
                    break;
                case 238:
                    shift1 = 87;
                    break;
                case 239:
                    shift1 = 45;
                    break;
                case 240:
                    shift1 = 58;
                    break;
                case 241:
                    shift1 = 99;
                    break;
                case 242:
                    shift1 = 198;
                    break;
                case 243:
                    shift1 = 197;
                    break;
                case 244:
                    shift1 = 48;
                    break;
                case 245:
                    shift1 = 100;
                    break;
                case 246:
                    shift1 = 193;
                    break;
                case 247:
                    shift1 = 102;
                    break;
                case 248:
                    shift1 = 148;
                    break;
                case 249:
                    shift1 = 132;
                    break;
                case 250:
                    shift1 = 94;
                    break;
                case 251:
                    shift1 = 231;
                    break;
                case 252:
                    shift1 = 167;
                    break;
                case 253:
                    shift1 = 149;
                    break;
                case 254:
                    shift1 = 85;
                    break;
                default:
                    shift1 = 104;
            }
            final int mixed = key ^ checkSeed;
            final int lower = (mixed & 255) - shift1;
            final int upper = ((mixed & 65535) >>> 8) - shift1;
            int lower1 = lower < 0 ? lower + 256 : lower;
            int upper1 = upper < 0 ? upper + 256 : upper;
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ lower1);
                    lower1 = (chars[i] ^ (lower1 << 5 | lower1 >>> 3)) & 255;
                } else {
                    chars[i] = (char) (chars[i] ^ upper1);
                    upper1 = (chars[i] ^ (upper1 << 5 | upper1 >>> 3)) & 255;
                }
            }
            stringCache[index] = new String(chars).intern();
            return stringCache[index];
        }
        return stringCache[index];
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
