/*
 * Feeds a byte array through a Jackson streaming parser and reports the JSON structure to a
 * JsonHandler as callbacks: startObject, endObject, startArray, endArray, and scalar with each
 * scalar's text. The public parse overloads wrap a BindingTarget in ResultWrapper or MultiBinder,
 * run parseInto, and read the outcome back from the wrapper. parseObject, parseValue and
 * parseArray recurse over the tokens; on a normal return each leaves the parser on the token after
 * the value it consumed. A false return from scalar, endObject or endArray throws StopParsing,
 * which parseInto absorbs to end early. Structural mismatches raise ParseError with a message
 * prefix taken from decode.
 */
package com.json.binding;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Holds only static members and is final, so it is used through its static methods and has no
 * per-instance parsing state; each call gets its own JsonParser.
 */
final class JsonBinder {
    /**
     * Same as the three-argument form with a null String, so the ResultWrapper is built with no
     * name.
     */
    public static Object parse(byte[] bytes, BindingTarget target) throws Throwable {
        return parse(bytes, target, (String)null);
    }

    /**
     * Builds a ResultWrapper from the string and target, lets parseInto drive it, and returns the
     * wrapper's value field as it stands when parsing ends, including after an early StopParsing.
     */
    public static Object parse(byte[] bytes, BindingTarget target, String string) throws Throwable {
        return parseInto(bytes, new ResultWrapper(string, target)).value;
    }

    /**
     * The extra targets and the main target go into one MultiBinder; the returned object is
     * whatever its result() gives after parseInto finishes.
     */
    public static Object parse(byte[] bytes, BindingTarget target, BindingTarget... targets) throws Throwable {
        return parseInto(bytes, new MultiBinder(targets, target)).result();
    }

    /**
     * Returns the same handler it was given, so callers can chain a read of the handler's
     * collected state; every callback fires on the calling thread before this returns.
     */
    public static <T extends JsonHandler> T parseInto(byte[] bytes, T handler) throws Throwable {
        // The flag is read once per call, and its value steers the guards below for this whole
        // parse.
        boolean a = Flags.isEnabled();

        try {
            // A new JsonFactory per call; an IOException from creating the parser propagates
            // without reaching the close logic, since nothing is open yet.
            JsonParser parser = new JsonFactory().createParser(bytes);

            try {
                // When nextToken returns null the input holds no tokens, so no callback fires and
                // the handler comes back untouched; otherwise the root must be an object and is
                // reported with a null name.
                if (!a && parser.nextToken() != null) {
                    parseObject((String)null, parser, handler);
                }
            } catch (Throwable caught) {
                // unwrap hands back its argument unchanged, so the rethrown throwable is the
                // original one, including a StopParsing raised by the handler.
                Throwable throwable = unwrap(caught);
                if (a || parser != null) {
                    try {
                        // Closing here means the parser is released both on ParseError and on an
                        // early StopParsing, which the outer catch only sees after this rethrow.
                        parser.close();
                    } catch (Throwable closeError) {
                        // A failure while closing is attached as suppressed so it does not replace
                        // the error that ended parsing.
                        throwable.addSuppressed(closeError);
                    }
                }
                throw throwable;
            }

            // Normal completion closes the parser; any failure from this close propagates to the
            // caller, unlike the close in the catch path.
            if (a || parser != null) {
                parser.close();
            }
        } catch (StopParsing ignored) {
        }

        // Reached after a full parse or after a StopParsing was swallowed by the outer catch; a
        // ParseError or IOException never gets here.
        return handler;
    }

    /**
     * Reports one object under the given name (null for the root and for array elements); on entry
     * the parser must sit on START_OBJECT and on normal return it sits on the token after the
     * matching END_OBJECT.
     */
    private static void parseObject(String string, JsonParser parser, JsonHandler handler) throws IOException {
        boolean a = Flags.isEnabled();

        // Continues only when a is false and the current token is START_OBJECT; any other case
        // goes to rejectToken, which throws ParseError with the token's enum name.
        JsonToken token = parser.currentToken();
        if (a || token != JsonToken.START_OBJECT) {
            rejectToken(token);
        }

        // A true return means the handler wants the members, so the parser moves past START_OBJECT
        // onto the first FIELD_NAME or END_OBJECT before parseChildren runs.
        if (handler.startObject(string)) {
            parser.nextToken();
            parseChildren(parser, handler);
        } else {
            // A false return skips the whole subtree: skipChildren leaves the parser on the
            // matching END_OBJECT, so the check and endObject below still run for a skipped
            // object.
            parser.skipChildren();
        }

        // After parseChildren the parser must be on the closing END_OBJECT; an END_ARRAY left by
        // parseChildren is rejected here.
        token = parser.currentToken();
        if (a || token != JsonToken.END_OBJECT) {
            rejectToken(token);
        }

        // endObject is called with the same name passed to startObject; a false return aborts the
        // whole parse through StopParsing rather than only this object.
        if (!handler.endObject(string)) {
            throw new StopParsing();
        }

        // Consumes END_OBJECT so the caller sees the next field name or closing token.
        parser.nextToken();
    }

    /**
     * Walks the members of an object after its START_OBJECT has been consumed; it stops on the
     * closing token without consuming it, leaving parseObject to check it.
     */
    private static void parseChildren(JsonParser parser, JsonHandler handler) throws IOException {
        // This reads Flags.isActive(), not isEnabled() as the other object-level steps do, and its
        // value decides whether the loop continues after a field.
        boolean a = Flags.isActive();

        while(true) {
            JsonToken token = parser.currentToken();
            // A FIELD_NAME supplies the name that the following value is reported under.
            if (token == JsonToken.FIELD_NAME) {
                String string = parser.getCurrentName();
                // Moves onto the value token, because parseValue dispatches on the current token
                // rather than reading ahead.
                parser.nextToken();
                parseValue(string, parser, handler);
                // With a false, the method returns after the first field and its value; with a
                // true, the loop goes back for the next token.
                if (!a) {
                    return;
                }

                if (a) {
                    continue;
                }
            }

            // For a non-field token, when a is true END_OBJECT or END_ARRAY end the loop; when a
            // is false this block breaks out with END_OBJECT as the comparison and the a check
            // below fails, so the token reaches rejectToken.
            JsonToken token2;
            endCheck: {
                token2 = JsonToken.END_OBJECT;
                if (!a) {
                    break endCheck;
                }

                if (token == token2) {
                    return;
                }

                token2 = JsonToken.END_ARRAY;
            }

            // END_ARRAY is accepted here so the loop can end, but parseObject then requires
            // END_OBJECT, so only a correctly closed object gets through.
            if (token == token2 && a) {
                return;
            }

            // Every other token, such as a scalar where a field name belongs, throws ParseError,
            // so the loop never spins on an unchanged token.
            rejectToken(token);
        }
    }

    /**
     * Dispatches one value under the given name, or null inside arrays, on the token it starts at.
     */
    private static void parseValue(String string, JsonParser parser, JsonHandler handler) throws IOException {
        // Only the low 32 bits of this long reach decode, through the int cast in the fail call.
        long key = 116812138886706L;
        boolean a = Flags.isEnabled();
        JsonToken token = parser.currentToken();
        // isScalarValue covers strings, numbers and booleans; all reach the handler as getText()
        // strings, so a number 12.50 arrives as the text "12.50" and the handler must convert it
        // itself.
        if (!a && token.isScalarValue()) {
            // A false return from scalar stops the whole parse; true moves the parser past the
            // scalar so the caller sees the next field or closing token.
            if (!handler.scalar(string, parser.getText())) {
                throw new StopParsing();
            }

            parser.nextToken();
            return;
        }

        // When a is false, an object goes to parseObject and the comparison then switches to
        // START_ARRAY; when a is true the comparison stays START_OBJECT.
        JsonToken token2 = JsonToken.START_OBJECT;
        if (!a) {
            if (token == token2) {
                parseObject(string, parser, handler);
                return;
            }

            token2 = JsonToken.START_ARRAY;
        }

        // A matching token is handed to parseArray; when a is false this is the last accepted case
        // and it returns.
        if (token == token2) {
            parseArray(string, parser, handler);
            if (!a) {
                return;
            }
        }

        // A token that matched no case ends here: fail throws ParseError whose message is a
        // decoded table entry followed by the token's enum name.
        fail(decode(-1913359860 - -16205, 1913359860 - 16399, (int) key) + token.name());
    }

    /**
     * Reports one array under the given name; elements are parsed with a null name because JSON
     * array members have none.
     */
    private static void parseArray(String string, JsonParser parser, JsonHandler handler) throws IOException {
        boolean a = Flags.isActive();
        JsonToken token = parser.currentToken();
        // Continues only when a is true and the token is START_ARRAY; here a comes from
        // Flags.isActive(), and any other case goes to rejectToken.
        if (!a || token != JsonToken.START_ARRAY) {
            rejectToken(token);
        }

        // A true return from startArray walks the elements one by one; each parseValue call
        // consumes exactly one element, so the loop stops on the closing END_ARRAY.
        if (handler.startArray(string)) {
            parser.nextToken();

            while(parser.currentToken() != JsonToken.END_ARRAY) {
                parseValue((String)null, parser, handler);
            }
        } else {
            // A false return skips the array's contents, leaving the parser on the matching
            // END_ARRAY, so endArray is still called for a skipped array.
            parser.skipChildren();
        }

        token = parser.currentToken();
        if (!a || token != JsonToken.END_ARRAY) {
            rejectToken(token);
        }

        // A false endArray aborts the whole parse; true consumes END_ARRAY so the caller continues
        // with the next token.
        if (!handler.endArray(string)) {
            throw new StopParsing();
        } else {
            parser.nextToken();
        }
    }

    // 总是抛出 ParseError
    private static void rejectToken(JsonToken token) throws IOException {
        // Every call ends in fail, so the code after a rejectToken guard runs only when that guard
        // found the expected token.
        long key = 31706339283956L;
        // The message is a decoded table entry joined with the enum name of the offending token.
        fail(decode(-890751720 - -24454, 890751720 - 28424, (int) key) + token.name());
    }

    /**
     * Never returns normally even though it is declared void, so callers may place it at the end
     * of a branch without a return.
     */
    private static void fail(String string) throws IOException {
        throw new ParseError(string);
    }

    /**
     * Returns its argument unchanged; parseInto routes each caught throwable through it before
     * rethrowing.
     */
    private static Throwable unwrap(Throwable throwable) {
        return throwable;
    }

    /**
     * Encoded strings produced by the static initializer; decode reads an entry only on the first
     * request for its index.
     */
    private static final String[] stringTable;
    /**
     * Decoded strings, filled lazily by decode under the same index as stringTable; null marks an
     * entry not decoded yet.
     */
    private static final String[] stringCache;

    /**
     * Turns the three call-site numbers into a table index and two 8-bit keys, decodes that entry
     * once, and afterwards serves it from stringCache.
     */
    private static String decode(int id, int seed, int salt) {                   // 解密 , 对字符串进行解密
        // XOR with a constant then masking to 16 bits gives a value from 0 to 65535; it must fall
        // inside the two arrays, since no bounds check precedes the access.
        int index = (id ^ salt ^ 0xffff876b) & 65535;
         // 不重复的字符串解密一次 , 解密后的数据 缓存 , 重复 字符串 直接从缓存里取
        if (stringCache[index] == null) {                                           // 缓存字符串列表中不存该字符串
            // toCharArray gives a private copy, so the in-place XOR below leaves the stringTable
            // entry unchanged.
            char[] chars = stringTable[index].toCharArray();                         // 从字符串加密列表中获取 字符数组
            int shift;
            // The low byte of the still-encoded first character selects a shift from a fixed
            // 256-way table, with the default covering 255; for a low byte of 3 the shift is 76.
            switch(chars[0] & 255) {                                                // 首字符的低 8 位
                case 0:
                    shift = 100;
                    break;
                case 1:
                    shift = 87;
                    break;
                case 2:
                    shift = 194;
                    break;
                case 3:
                    shift = 76;
                    break;
                case 4:
                    shift = 114;
                    break;
                case 5:
                    shift = 21;
                    break;
                case 6:
                    shift = 129;
                    break;
                case 7:
                    shift = 91;
                    break;
                case 8:
                    shift = 245;
                    break;
                case 9:
                    shift = 191;
                    break;
                case 10:
                    shift = 66;
                    break;
                case 11:
                    shift = 239;
                    break;
                case 12:
                    shift = 62;
                    break;
                case 13:
                    shift = 74;
                    break;
                case 14:
                    shift = 193;
                    break;
                case 15:
                    shift = 165;
                    break;
                case 16:
                    shift = 163;
                    break;
                case 17:
                    shift = 159;
                    break;
                case 18:
                    shift = 12;
                    break;
                case 19:
                    shift = 201;
                    break;
                case 20:
                    shift = 216;
                    break;
                case 21:
                    shift = 156;
                    break;
                case 22:
                    shift = 29;
                    break;
                case 23:
                    shift = 255;
                    break;
                case 24:
                    shift = 28;
                    break;
                case 25:
                    shift = 94;
                    break;
                case 26:
                    shift = 184;
                    break;
                case 27:
                    shift = 57;
                    break;
                case 28:
                    shift = 246;
                    break;
                case 29:
                    shift = 63;
                    break;
                case 30:
                    shift = 61;
                    break;
                case 31:
                    shift = 143;
                    break;
                case 32:
                    shift = 95;
                    break;
                case 33:
                    shift = 131;
                    break;
                case 34:
                    shift = 8;
                    break;
                case 35:
                    shift = 122;
                    break;
                case 36:
                    shift = 139;
                    break;
                case 37:
                    shift = 13;
                    break;
                case 38:
                    shift = 237;
                    break;
                case 39:
                    shift = 33;
                    break;
                case 40:
                    shift = 20;
                    break;
                case 41:
                    shift = 236;
                    break;
                case 42:
                    shift = 44;
                    break;
                case 43:
                    shift = 242;
                    break;
                case 44:
                    shift = 115;
                    break;
                case 45:
                    shift = 126;
                    break;
                case 46:
                    shift = 141;
                    break;
                case 47:
                    shift = 80;
                    break;
                case 48:
                    shift = 166;
                    break;
                case 49:
                    shift = 149;
                    break;
                case 50:
                    shift = 65;
                    break;
                case 51:
                    shift = 170;
                    break;
                case 52:
                    shift = 36;
                    break;
                case 53:
                    shift = 188;
                    break;
                case 54:
                    shift = 162;
                    break;
                case 55:
                    shift = 48;
                    break;
                case 56:
                    shift = 150;
                    break;
                case 57:
                    shift = 254;
                    break;
                case 58:
                    shift = 39;
                    break;
                case 59:
                    shift = 217;
                    break;
                case 60:
                    shift = 169;
                    break;
                case 61:
                    shift = 103;
                    break;
                case 62:
                    shift = 59;
                    break;
                case 63:
                    shift = 30;
                    break;
                case 64:
                    shift = 206;
                    break;
                case 65:
                    shift = 104;
                    break;
                case 66:
                    shift = 244;
                    break;
                case 67:
                    shift = 213;
                    break;
                case 68:
                    shift = 231;
                    break;
                case 69:
                    shift = 37;
                    break;
                case 70:
                    shift = 47;
                    break;
                case 71:
                    shift = 118;
                    break;
                case 72:
                    shift = 134;
                    break;
                case 73:
                    shift = 112;
                    break;
                case 74:
                    shift = 177;
                    break;
                case 75:
                    shift = 190;
                    break;
                case 76:
                    shift = 111;
                    break;
                case 77:
                    shift = 178;
                    break;
                case 78:
                    shift = 130;
                    break;
                case 79:
                    shift = 34;
                    break;
                case 80:
                    shift = 86;
                    break;
                case 81:
                    shift = 83;
                    break;
                case 82:
                    shift = 71;
                    break;
                case 83:
                    shift = 187;
                    break;
                case 84:
                    shift = 135;
                    break;
                case 85:
                    shift = 220;
                    break;
                case 86:
                    shift = 116;
                    break;
                case 87:
                    shift = 215;
                    break;
                case 88:
                    shift = 125;
                    break;
                case 89:
                    shift = 38;
                    break;
                case 90:
                    shift = 225;
                    break;
                case 91:
                    shift = 52;
                    break;
                case 92:
                    shift = 78;
                    break;
                case 93:
                    shift = 51;
                    break;
                case 94:
                    shift = 110;
                    break;
                case 95:
                    shift = 223;
                    break;
                case 96:
                    shift = 161;
                    break;
                case 97:
                    shift = 233;
                    break;
                case 98:
                    shift = 17;
                    break;
                case 99:
                    shift = 221;
                    break;
                case 100:
                    shift = 6;
                    break;
                case 101:
                    shift = 218;
                    break;
                case 102:
                    shift = 27;
                    break;
                case 103:
                    shift = 7;
                    break;
                case 104:
                    shift = 196;
                    break;
                case 105:
                    shift = 84;
                    break;
                case 106:
                    shift = 174;
                    break;
                case 107:
                    shift = 158;
                    break;
                case 108:
                    shift = 227;
                    break;
                case 109:
                    shift = 108;
                    break;
                case 110:
                    shift = 207;
                    break;
                case 111:
                    shift = 105;
                    break;
                case 112:
                    shift = 25;
                    break;
                case 113:
                    shift = 11;
                    break;
                case 114:
                    shift = 251;
                    break;
                case 115:
                    shift = 241;
                    break;
                case 116:
                    shift = 164;
                    break;
                case 117:
                    shift = 144;
                    break;
                case 118:
                    shift = 32;
                    break;
                case 119:
                    shift = 58;
                    break;
                case 120:
                    shift = 152;
                    break;
                case 121:
                    shift = 106;
                    break;
                case 122:
                    shift = 211;
                    break;
                case 123:
                    shift = 132;
                    break;
                case 124:
                    shift = 189;
                    break;
                case 125:
                    shift = 249;
                    break;
                case 126:
                    shift = 235;
                    break;
                case 127:
                    shift = 212;
                    break;
                case 128:
                    shift = 5;
                    break;
                case 129:
                    shift = 148;
                    break;
                case 130:
                    shift = 127;
                    break;
                case 131:
                    shift = 219;
                    break;
                case 132:
                    shift = 203;
                    break;
                case 133:
                    shift = 172;
                    break;
                case 134:
                    shift = 238;
                    break;
                case 135:
                    shift = 138;
                    break;
                case 136:
                    shift = 90;
                    break;
                case 137:
                    shift = 19;
                    break;
                case 138:
                    shift = 82;
                    break;
                case 139:
                    shift = 230;
                    break;
                case 140:
                    shift = 253;
                    break;
                case 141:
                    shift = 14;
                    break;
                case 142:
                    shift = 224;
                    break;
                case 143:
                    shift = 202;
                    break;
                case 144:
                    shift = 73;
                    break;
                case 145:
                    shift = 145;
                    break;
                case 146:
                    shift = 154;
                    break;
                case 147:
                    shift = 23;
                    break;
                case 148:
                    shift = 101;
                    break;
                case 149:
                    shift = 157;
                    break;
                case 150:
                    shift = 205;
                    break;
                case 151:
                    shift = 197;
                    break;
                case 152:
                    shift = 183;
                    break;
                case 153:
                    shift = 49;
                    break;
                case 154:
                    shift = 117;
                    break;
                case 155:
                    shift = 146;
                    break;
                case 156:
                    shift = 186;
                    break;
                case 157:
                    shift = 128;
                    break;
                case 158:
                    shift = 185;
                    break;
                case 159:
                    shift = 79;
                    break;
                case 160:
                    shift = 168;
                    break;
                case 161:
                    shift = 151;
                    break;
                case 162:
                    shift = 173;
                    break;
                case 163:
                    shift = 180;
                    break;
                case 164:
                    shift = 153;
                    break;
                case 165:
                    shift = 46;
                    break;
                case 166:
                    shift = 248;
                    break;
                case 167:
                    shift = 133;
                    break;
                case 168:
                    shift = 99;
                    break;
                case 169:
                    shift = 35;
                    break;
                case 170:
                    shift = 9;
                    break;
                case 171:
                    shift = 123;
                    break;
                case 172:
                    shift = 60;
                    break;
                case 173:
                    shift = 124;
                    break;
                case 174:
                    shift = 0;
                    break;
                case 175:
                    shift = 22;
                    break;
                case 176:
                    shift = 81;
                    break;
                case 177:
                    shift = 15;
                    break;
                case 178:
                    shift = 72;
                    break;
                case 179:
                    shift = 119;
                    break;
                case 180:
                    shift = 247;
                    break;
                case 181:
                    shift = 198;
                    break;
                case 182:
                    shift = 24;
                    break;
                case 183:
                    shift = 42;
                    break;
                case 184:
                    shift = 2;
                    break;
                case 185:
                    shift = 121;
                    break;
                case 186:
                    shift = 222;
                    break;
                case 187:
                    shift = 68;
                    break;
                case 188:
                    shift = 226;
                    break;
                case 189:
                    shift = 182;
                    break;
                case 190:
                    shift = 210;
                    break;
                case 191:
                    shift = 45;
                    break;
                case 192:
                    shift = 89;
                    break;
                case 193:
                    shift = 120;
                    break;
                case 194:
                    shift = 192;
                    break;
                case 195:
                    shift = 232;
                    break;
                case 196:
                    shift = 55;
                    break;
                case 197:
                    shift = 107;
                    break;
                case 198:
                    shift = 214;
                    break;
                case 199:
                    shift = 155;
                    break;
                case 200:
                    shift = 56;
                    break;
                case 201:
                    shift = 228;
                    break;
                case 202:
                    shift = 70;
                    break;
                case 203:
                    shift = 171;
                    break;
                case 204:
                    shift = 54;
                    break;
                case 205:
                    shift = 147;
                    break;
                case 206:
                    shift = 250;
                    break;
                case 207:
                    shift = 69;
                    break;
                case 208:
                    shift = 199;
                    break;
                case 209:
                    shift = 175;
                    break;
                case 210:
                    shift = 109;
                    break;
                case 211:
                    shift = 167;
                    break;
                case 212:
                    shift = 53;
                    break;
                case 213:
                    shift = 243;
                    break;
                case 214:
                    shift = 77;
                    break;
                case 215:
                    shift = 18;
                    break;
                case 216:
                    shift = 204;
                    break;
                case 217:
                    shift = 3;
                    break;
                case 218:
                    shift = 50;
                    break;
                case 219:
                    shift = 252;
                    break;
                case 220:
                    shift = 26;
                    break;
                case 221:
                    shift = 97;
                    break;
                case 222:
                    shift = 102;
                    break;
                case 223:
                    shift = 176;
                    break;
                case 224:
                    shift = 4;
                    break;
                case 225:
                    shift = 181;
                    break;
                case 226:
                    shift = 140;
                    break;
                case 227:
                    shift = 179;
                    break;
                case 228:
                    shift = 98;
                    break;
                case 229:
                    shift = 209;
                    break;
                case 230:
                    shift = 200;
                    break;
                case 231:
                    shift = 113;
                    break;
                case 232:
                    shift = 88;
                    break;
                case 233:
                    shift = 93;
                    break;
                case 234:
                    shift = 234;
                    break;
                case 235:
                    shift = 208;
                    break;
                case 236:
                    shift = 10;
                    break;
                case 237:
                    shift = 67;
                    break;
                case 238:
                    shift = 96;
                    break;
                case 239:
                    shift = 31;
                    break;
                case 240:
                    shift = 92;
                    break;
                case 241:
                    shift = 40;
                    break;
                case 242:
                    shift = 195;
                    break;
                case 243:
                    shift = 160;
                    break;
                case 244:
                    shift = 43;
                    break;
                case 245:
                    shift = 136;
                    break;
                case 246:
                    shift = 142;
                    break;
                case 247:
                    shift = 64;
                    break;
                case 248:
                    shift = 1;
                    break;
                case 249:
                    shift = 75;
                    break;
                case 250:
                    shift = 229;
                    break;
                case 251:
                    shift = 137;
                    break;
                case 252:
                    shift = 85;
                    break;
                case 253:
                    shift = 41;
                    break;
                case 254:
                    shift = 240;
                    break;
                default:
                    shift = 16;
            }

            // seed XOR salt supplies both starting keys: its low byte seeds the even key and its
            // second byte the odd key.
            int mixed = seed ^ salt;
            // Subtracting the shift and adding 256 when negative keeps the key in 0 to 255; a low
            // byte of 50 with shift 76 gives 50 - 76 = -26, corrected to 230.
            int evenKey = (mixed & 255) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The same wrap-around applies to bits 8 to 15 of the mixed value, so both keys depend
            // on the same shift.
            int oddKey = ((mixed & '\uffff') >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // 奇偶下标分别使用两个滚动密钥解密
            for(int position = 0; position < chars.length; ++position) {
                // Even and odd positions each use their own key, and each key changes only on its
                // own positions, so the two halves of the string are decoded as separate streams.
                if (position % 2 == 0) {
                    chars[position] = (char)(chars[position] ^ evenKey);
                    // After decoding, the key is rotated right by 3 within 8 bits and XORed with
                    // the decoded character: a key of 1 rotates to 32, and with a decoded 'A' (65)
                    // it becomes 32 ^ 65 = 97.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
                } else {
                    chars[position] = (char)(chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
                }
            }

            // Interning means repeated decodes and other interned copies of the same text share
            // one String instance.
            stringCache[index] = (new String(chars)).intern();
        }

        // Served from the cache on every call, so only the first call per index pays for decoding.
        return stringCache[index];
    }

    // 解密字符串表
    static {
        // Room for two entries; the chunk loop writes one entry per chunk, so the packed data must
        // hold exactly as many chunks as the array holds.
        String[] table = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first chunk's length is fixed here; each later chunk's length is read from the
        // character that precedes it in packed.
        char chunkLength = '\u0011';
        int offset = -1;

        // Each pass decodes one chunk, stores it, and then either stops at the end of packed or
        // reads the next length character.
        while(true) {
            ++offset;
            // offset starts at -1 so the first increment lands on 0; on later passes the increment
            // steps over the length character just read.
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;

            do {
                int mask;
                // The mask repeats every seven characters within a chunk and restarts at position
                // 0 for each chunk.
                switch(position % 7) {
                    case 0:
                        mask = 4;
                        break;
                    case 1:
                        mask = 81;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 13;
                        break;
                    case 4:
                        mask = 63;
                        break;
                    case 5:
                        mask = 62;
                        break;
                    default:
                        mask = 99;
                        break;
                }

                // Each character is XORed with 70 ^ mask; at position 8, 8 % 7 is 1, the mask is
                // 81, and the character is XORed with 23.
                chars[position] = (char)(chars[position] ^ (70 ^ mask));
                ++position;
            } while(position < chars.length);

            // Entries are stored in chunk order, which is the order decode's computed index refers
            // to.
            table[count++] = (new String(chars)).intern();
            // Advancing by the chunk length puts offset on the next length character; reaching or
            // passing the end of packed finishes the table.
            if ((offset += chunkLength) >= packedLength) {
                break;
            }

            // A char serves as the length, so one chunk can hold at most 65535 characters.
            chunkLength = packed.charAt(offset);
        }

        // Both arrays are assigned only after every chunk is decoded; stringCache starts all null,
        // so each entry is decoded on first use.
        stringTable = table;
        stringCache = new String[2];
    }

}
