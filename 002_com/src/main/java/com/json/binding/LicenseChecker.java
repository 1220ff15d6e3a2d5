package com.json.binding;

import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.ReflectionUtil;
import com.json.binding.core.PluginBundle;
import com.json.binding.util.EmbeddedText;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"unused"})
public final class LicenseChecker {
    public static final String label;
    private static final int WARNING_DAYS = 3;
    private final Object wrapper;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    static {
        // Decodes the string table from its chunked form.
        long key = 116613199033574L;
        String[] table = new String[31];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u000b';
        int pos = -1;
        int mask = 117;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0:
                        salt = 2;
                        break;
                    case 1:
                        salt = 13;
                        break;
                    case 2:
                        salt = 121;
                        break;
                    case 3:
                        salt = 80;
                        break;
                    case 4:
                        salt = 39;
                        break;
                    case 5:
                        salt = 15;
                        break;
                    default:
                        salt = 3;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ salt));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u000b';
            pos = -1;
            mask = 34;
            lastPart = true;
        }
        encryptedStrings = table;
        decryptedStrings = new String[31];
        label = decryptString(-541968093, -541967621, (int) key);
    }

    public LicenseChecker(Object wrapper) {
        this.wrapper = new com.jetbrains.i.i.e<>(wrapper);
    }

    public Object check(Object message) {
        long key = 134533958105349L;
        long textKey = key ^ 0x33e736e08af6L;
        long valueKey = key ^ 0x6b5947ae1ae1L;
        long certificateKey = key ^ 0x6ca1f7b09de1L;
        long parseKey = key ^ 0x7da2ea2355c4L;
        long verifierKey = key ^ 0x30aa4d9507aeL;
        long rsaKey = key ^ 0x5a462b0d0038L;
        long verifyKey = key ^ 0x2c379316d8eL;
        try {
            Object content = invoke(8735865130709460118L, key, null,
                    MethodResolver.args((com.jetbrains.i.i.e) wrapper));
            if (message instanceof RawDataQuery) {
                return content;
            }
            Function splitter = (Function) Proxy.newProxyInstance(null, new Class[]{Function.class},
                    SplitHandler.INSTANCE);
            Object parts = splitter.apply(content);

            byte[] payload = (byte[]) invoke(8736001692464361091L, key, null, MethodResolver.args(
                    String.valueOf(invoke(8736107677135796510L, key, null, MethodResolver.args(parts, 1)))
                            .getBytes(StandardCharsets.UTF_8)));
            byte[] signatureBytes = (byte[]) invoke(8736001692464361091L, key, null, MethodResolver.args(
                    String.valueOf(invoke(8736107677135796510L, key, null, MethodResolver.args(parts, 2)))
                            .getBytes(StandardCharsets.UTF_8)));
            com.jetbrains.i.D.C certificates = com.jetbrains.i.D.C.i(
                    (String) EmbeddedText.load(textKey).get(valueKey), certificateKey);
            byte[] certificateBytes = (byte[]) invoke(8736001692464361091L, key, null, MethodResolver.args(
                    String.valueOf(invoke(8736107677135796510L, key, null, MethodResolver.args(parts, 3)))
                            .getBytes(StandardCharsets.UTF_8)));
            Set trusted = (Set) invoke(8736781024043661874L, key, null, MethodResolver.noArgs());
            Certificate certificate = Certificate.class.cast(invoke(8735865130709460118L, key, null,
                    MethodResolver.args(com.jetbrains.i.i.e.class.cast(
                            certificates.i(certificateBytes, trusted, parseKey, false)))));
            com.jetbrains.i.i.iy verifier = (com.jetbrains.i.i.iy) invoke(8736748239906231379L, key, null,
                    MethodResolver.args(verifierKey, decryptString(1597481160 + 5142, 1597481160 - 7564, (int) key)));

            boolean valid;
            if (verifier != null && certificate.getPublicKey() instanceof RSAPublicKey) {
                RSAPublicKey publicKey = RSAPublicKey.class.cast(certificate.getPublicKey());
                BigInteger modulus = (BigInteger) invoke(8736891383824790533L, key, publicKey,
                        MethodResolver.noArgs());
                BigInteger exponent = (BigInteger) invoke(8736554912309485228L, key, publicKey,
                        MethodResolver.noArgs());
                valid = (Boolean) invoke(8736440562838365764L, key, null, MethodResolver.args(verifier,
                        new com.jetbrains.i.i.i.i.I.r.D(false, modulus, exponent, rsaKey), verifyKey, payload,
                        signatureBytes));
            } else {
                Signature signature = Signature.getInstance(
                        decryptString(1597481160 + 5143, 1597481160 + 9352, (int) key));
                signature.initVerify(certificate);
                signature.update(payload);
                valid = signature.verify(signatureBytes);
            }
            if (!valid) {
                return null;
            }

            // The signed payload must carry the same value as the first part of the data.
            Object checkedValue = JsonBinder.parse(payload,
                    BindingTarget.of(decryptString(1597481160 + 5140, -1597481160 - -1799, (int) key)));
            if (!invoke(8736107677135796510L, key, null, MethodResolver.args(parts, 0)).equals(checkedValue)) {
                return null;
            }

            if (message instanceof EqualsVisitor) return Boolean.TRUE;
            if (message instanceof CheckedValueQuery) return checkedValue;
            if (message instanceof ComparatorVisitor)
                return JsonBinder.parse(payload,
                        BindingTarget.of(decryptString(1597481160 + 5141, -1597481160 - 20060, (int) key)));
            if (message instanceof CompositeVisitor)
                return JsonBinder.parse(payload,
                        BindingTarget.of(decryptString(1597481160 + 5138, 1597481160 + 19098, (int) key)));
            if (message instanceof RevokedVisitor)
                return JsonBinder.parse(payload,
                        BindingTarget.of(decryptString(1597481160 + 5139, 1597481160 + 21978, (int) key)));
            if (message instanceof MainFrame)
                return JsonBinder.parse(payload,
                        BindingTarget.of(decryptString(1597481160 + 5136, 1597481160 + 8877, (int) key)));
            if (message instanceof BlockedVisitor)
                return Boolean.valueOf(String.valueOf(JsonBinder.parse(payload,
                        BindingTarget.of(decryptString(1597481160 + 5137, 1597481160 - 1094, (int) key)))));
            if (message instanceof BooleanVisitor)
                return JsonBinder.parse(payload,
                        BindingTarget.of(decryptString(1597481160 + 5134, 1597481160 + 16157, (int) key)));
            if (message instanceof MessageVisitor)
                return JsonBinder.parse(payload,
                        BindingTarget.of(decryptString(1597481160 + 5135, 1597481160 + 13317, (int) key)));
            if (message instanceof RenderVisitor)
                return Boolean.parseBoolean(String.valueOf(JsonBinder.parse(payload,
                        BindingTarget.of(decryptString(1597481160 + 5132, -1597481160 - -2198, (int) key)),
                        ((RenderVisitor) message).target())));

            boolean flag = Boolean.parseBoolean(String.valueOf(JsonBinder.parse(payload,
                    BindingTarget.of(decryptString(1597481160 + 5133, -1597481160 - 7325, (int) key)))));
            if (message instanceof FlagQuery) return flag;
            if (message instanceof PrefixQuery) return hasValidPrefix(payload);

            Object daysValue = JsonBinder.parse(payload,
                    BindingTarget.of(decryptString(1597481160 + 5130, -1597481160 - 21953, (int) key)));
            int days = daysValue == null ? 0 : (int) Float.parseFloat(String.valueOf(daysValue));
            if (message instanceof DaysQuery) return days;
            if (message instanceof DateFieldQuery)
                return parseDate(JsonBinder.parse(payload, BindingTarget.of(((DateFieldQuery) message).key()),
                        BindingTarget.of(decryptString(1597481160 + 5131, -1597481160 - 10828, (int) key))));
            if (message instanceof NextDayQuery) {
                Object date = parseDate(JsonBinder.parse(payload, BindingTarget.of(((NextDayQuery) message).key()),
                        BindingTarget.of(decryptString(1597481160 + 5128, 1597481160 + 8599, (int) key))));
                if (date == null) return null;
                return shiftDate(date, 1);
            }
            if (message instanceof DateValueQuery)
                return parseDate(JsonBinder.parse(payload, BindingTarget.of(((DateValueQuery) message).key()),
                        BindingTarget.of(decryptString(1597481160 + 5129, 1597481160 + 18430, (int) key))));
            if (message instanceof IdeVisitor) {
                IdeVisitor ideMessage = (IdeVisitor) message;
                return matchesDate(
                        JsonBinder.parse(payload, BindingTarget.of(ideMessage.key()),
                                BindingTarget.of(decryptString(1597481160 + 5126, -1597481160 - -3093, (int) key))),
                        ideMessage.date());
            }
            if (message instanceof EndsWithVisitor) {
                BindingTarget target = BindingTarget.of(((EndsWithVisitor) message).key());
                return target.convert(JsonBinder.parse(payload, target,
                        BindingTarget.of(decryptString(1597481160 + 5127, 1597481160 - 6254, (int) key))));
            }
            if (message instanceof PeriodQuery) {
                PeriodQuery periodQuery = (PeriodQuery) message;
                Object entry = JsonBinder.parse(payload, BindingTarget.of(periodQuery.key()),
                        BindingTarget.of(decryptString(1597481160 + 5124, 1597481160 - 6647, (int) key)),
                        BindingTarget.of(decryptString(1597481160 + 5128, 1597481160 + 8599, (int) key)),
                        BindingTarget.of(decryptString(1597481160 + 5126, -1597481160 - -3093, (int) key)));
                if (entry == null || !periodQuery.key().equals(Object[].class.cast(entry)[0])) {
                    return false;
                }
                Object entryDate = parseDate(Object[].class.cast(entry)[1]);
                if (entryDate == null) {
                    return true;
                }
                Object entryEnd = shiftDate(entryDate, 1);
                if (toPredicate(new Date()).test(entryEnd)) {
                    Date date = toPredicate(periodQuery.otherDate()).test(periodQuery.date())
                            ? periodQuery.otherDate()
                            : periodQuery.date();
                    return toPredicate(date).test(days > 0 ? shiftDate(entryEnd, days) : entryEnd);
                }
                if (days > 0 && periodQuery.graceEnabled()
                        && toPredicate(shiftDate(new Date(), -days)).test(entryEnd)) {
                    return toPredicate(periodQuery.date()).test(shiftDate(entryEnd, days));
                }
                return matchesDate(Object[].class.cast(entry)[2], periodQuery.date());
            }
            if (!(message instanceof ExpiryQuery)) {
                return null;
            }

            ExpiryQuery expiryQuery = (ExpiryQuery) message;
            Object entry = JsonBinder.parse(payload, BindingTarget.of(expiryQuery.key()),
                    BindingTarget.of(decryptString(1597481160 + 5124, 1597481160 - 6647, (int) key)),
                    BindingTarget.of(decryptString(1597481160 + 5126, -1597481160 - -3093, (int) key)),
                    BindingTarget.of(decryptString(1597481160 + 5128, 1597481160 + 8599, (int) key)));
            if (entry == null || !expiryQuery.key().equals(Object[].class.cast(entry)[0])) {
                return null;
            }
            if (matchesDate(Object[].class.cast(entry)[1], expiryQuery.date())) {
                return null;
            }
            Object expiry = parseDate(Object[].class.cast(entry)[2]);
            if (expiry == null) {
                return null;
            }
            Object expiryEnd = shiftDate(expiry, 1);
            Date now = new Date();
            Predicate nowTest = toPredicate(now);
            if (nowTest.test(expiryEnd)) {
                if (flag) return null;
                if (nowTest.test(shiftDate(expiry, -14))) return null;
                if (nowTest.test(shiftDate(expiry, -12))) {
                    return newMessage(LogLevel.INFO, daysBetween(now, expiryEnd), PluginBundle.message(
                            decryptString(1597481160 + 5125, 1597481160 + 19774, (int) key),
                            new Object[]{expiryQuery.name(),
                                    ((Function) Proxy.newProxyInstance(null, new Class[]{Function.class},
                                            DateTextHandler.INSTANCE)).apply(expiry)}));
                }
                if (nowTest.test(shiftDate(expiry, -7))) return null;
                if (hasValidPrefix(payload)) return withDays(expiryQuery, daysBetween(now, expiryEnd));
                return newMessage(LogLevel.WARN, daysBetween(now, expiryEnd), PluginBundle.message(
                        decryptString(1597481160 + 5122, 1597481160 + 8903, (int) key),
                        new Object[]{expiryQuery.name(),
                                ((Function) Proxy.newProxyInstance(null, new Class[]{Function.class},
                                        DateTextHandler.INSTANCE)).apply(expiry)}));
            }
            if (days > 0) {
                if (!toPredicate(shiftDate(now, -days)).test(expiryEnd)) {
                    return null;
                }
                Object graceEnd = shiftDate(expiry, days);
                if (hasValidPrefix(payload)) {
                    return withValue(expiryQuery, graceEnd);
                }
                if (flag) {
                    int warningDays = Math.max(0, Math.min(3, days - 3));
                    if (!nowTest.test(shiftDate(expiryEnd, warningDays))) {
                        return plainMessage(PluginBundle.message(
                                decryptString(1597481160 + 5123, 1597481160 + 12890, (int) key),
                                new Object[]{expiryQuery.name(),
                                        ((Function) Proxy.newProxyInstance(null, new Class[]{Function.class},
                                                DateTextHandler.INSTANCE)).apply(graceEnd)}));
                    }
                    return null;
                }
                return plainMessage(PluginBundle.message(
                        decryptString(1597481160 + 5120, -1597481160 - 23312, (int) key),
                        new Object[]{expiryQuery.name(),
                                ((Function) Proxy.newProxyInstance(null, new Class[]{Function.class},
                                        DateTextHandler.INSTANCE)).apply(expiry),
                                ((Function) Proxy.newProxyInstance(null, new Class[]{Function.class},
                                        DateTextHandler.INSTANCE)).apply(graceEnd)}));
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    private static boolean matchesDate(Object value, @NotNull Object date) {
        try {
            Object parsed = parseDate(value);
            if (parsed == null) return false;
            return toPredicate(date).test(shiftDate(parsed, 1));
        } catch (Throwable t) {
            return false;
        }
    }

    private static Object parseDate(Object value) throws Throwable {
        long key = 126145180479755L;
        if (value == null) return null;
        DateFormat format = (DateFormat) invoke(3546524402734332852L, key, null, MethodResolver.noArgs());
        return format.parse(String.valueOf(value));
    }

    private static NotificationData newMessage(LogLevel l, int d, @NlsContexts.NotificationContent String m) {
        return new LevelNotification(l, d, m);
    }

    private static NotificationData plainMessage(@NlsContexts.NotificationContent String m) {
        return new PlainNotification(m);
    }

    private static NotificationData withDays(ExpiryQuery query, int days) {
        return new DaysNotification(query, days);
    }

    private static NotificationData withValue(ExpiryQuery query, Object value) {
        return new DateNotification(query, value);
    }

    // Predicate that calls a Date comparison method on the given date with the tested value.
    private static Predicate toPredicate(Object d) {
        return (Predicate) ReflectionUtil.proxy(Predicate.class, (proxy, method, args) -> {
            long key = 120282492596900L;
            Method comparison = Date.class.getMethod(
                    decryptString(-1933413570 + -(char) -19496, -1933413570 + -(char) -8436, (int) key), Date.class);
            return comparison.invoke(d, args[0]);
        });
    }

    private static boolean hasValidPrefix(byte[] hash) throws Throwable {
        long key = 50904187569191L;
        return String.valueOf(JsonBinder.parse(hash,
                        BindingTarget.of(decryptString(-235139580 + -(char) -15335, -235139580 + -(char) -5791, (int) key))))
                .startsWith(decryptString(-235139580 + -(char) -15328, 235139580 + (char) -13685, (int) key));
    }

    private static Object shiftDate(Object d, int shift) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(Date.class.cast(d));
        calendar.add(Calendar.DAY_OF_MONTH, shift);
        return calendar.getTime();
    }

    private static int daysBetween(Object from, Object to) {
        ChronoUnit unit = ChronoUnit.DAYS;
        return (int) unit.between(Date.class.cast(from).toInstant(), Date.class.cast(to).toInstant());
    }

    // Calls a method that is resolved by id at runtime and rethrows what it throws.
    private static Object invoke(long methodId, long key, Object target, Object[] args) throws Throwable {
        Method method = MethodResolver.find(methodId, key);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static String decryptString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffffcddb) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 227; break;
                case 1: shift = 27; break;
                case 2: shift = 252; break;
                case 3: shift = 159; break;
                case 4: shift = 142; break;
                case 5: shift = 50; break;
                case 6: shift = 77; break;
                case 7: shift = 120; break;
                case 8: shift = 168; break;
                case 9: shift = 225; break;
                case 10: shift = 44; break;
                case 11: shift = 247; break;
                case 12: shift = 30; break;
                case 13: shift = 52; break;
                case 14: shift = 70; break;
                case 15: shift = 198; break;
                case 16: shift = 104; break;
                case 17: shift = 80; break;
                case 18: shift = 183; break;
                case 19: shift = 36; break;
                case 20: shift = 55; break;
                case 21: shift = 98; break;
                case 22: shift = 85; break;
                case 23: shift = 100; break;
                case 24: shift = 238; break;
                case 25: shift = 243; break;
                case 26: shift = 160; break;
                case 27: shift = 89; break;
                case 28: shift = 57; break;
                case 29: shift = 42; break;
                case 30: shift = 101; break;
                case 31: shift = 54; break;
                case 32: shift = 171; break;
                case 33: shift = 152; break;
                case 34: shift = 191; break;
                case 35: shift = 222; break;
                case 36: shift = 26; break;
                case 37: shift = 212; break;
                case 38: shift = 185; break;
                case 39: shift = 88; break;
                case 40: shift = 78; break;
                case 41: shift = 53; break;
                case 42: shift = 37; break;
                case 43: shift = 196; break;
                case 44: shift = 226; break;
                case 45: shift = 83; break;
                case 46: shift = 178; break;
                case 47: shift = 4; break;
                case 48: shift = 47; break;
                case 49: shift = 164; break;
                case 50: shift = 244; break;
                case 51: shift = 175; break;
                case 52: shift = 48; break;
                case 53: shift = 127; break;
                case 54: shift = 71; break;
                case 55: shift = 43; break;
                case 56: shift = 108; break;
                case 57: shift = 206; break;
                case 58: shift = 180; break;
                case 59: shift = 187; break;
                case 60: shift = 163; break;
                case 61: shift = 38; break;
                case 62: shift = 131; break;
                case 63: shift = 236; break;
                case 64: shift = 199; break;
                case 65: shift = 210; break;
                case 66: shift = 242; break;
                case 67: shift = 170; break;
                case 68: shift = 10; break;
                case 69: shift = 140; break;
                case 70: shift = 87; break;
                case 71: shift = 18; break;
                case 72: shift = 249; break;
                case 73: shift = 23; break;
                case 74: shift = 134; break;
                case 75: shift = 3; break;
                case 76: shift = 153; break;
                case 77: shift = 155; break;
                case 78: shift = 119; break;
                case 79: shift = 194; break;
                case 80: shift = 67; break;
                case 81: shift = 81; break;
                case 82: shift = 173; break;
                case 83: shift = 96; break;
                case 84: shift = 84; break;
                case 85: shift = 223; break;
                case 86: shift = 176; break;
                case 87: shift = 146; break;
                case 88: shift = 147; break;
                case 89: shift = 137; break;
                case 90: shift = 211; break;
                case 91: shift = 118; break;
                case 92: shift = 60; break;
                case 93: shift = 197; break;
                case 94: shift = 167; break;
                case 95: shift = 25; break;
                case 96: shift = 63; break;
                case 97: shift = 93; break;
                case 98: shift = 8; break;
                case 99: shift = 179; break;
                case 100: shift = 0; break;
                case 101: shift = 129; break;
                case 102: shift = 122; break;
                case 103: shift = 33; break;
                case 104: shift = 224; break;
                case 105: shift = 255; break;
                case 106: shift = 156; break;
                case 107: shift = 103; break;
                case 108: shift = 17; break;
                case 109: shift = 113; break;
                case 110: shift = 126; break;
                case 111: shift = 69; break;
                case 112: shift = 15; break;
                case 113: shift = 73; break;
                case 114: shift = 141; break;
                case 115: shift = 220; break;
                case 116: shift = 208; break;
                case 117: shift = 202; break;
                case 118: shift = 128; break;
                case 119: shift = 14; break;
                case 120: shift = 117; break;
                case 121: shift = 232; break;
                case 122: shift = 115; break;
                case 123: shift = 177; break;
                case 124: shift = 231; break;
                case 125: shift = 138; break;
                case 126: shift = 204; break;
                case 127: shift = 145; break;
                case 128: shift = 237; break;
                case 129: shift = 135; break;
                case 130: shift = 124; break;
                case 131: shift = 45; break;
                case 132: shift = 233; break;
                case 133: shift = 241; break;
                case 134: shift = 99; break;
                case 135: shift = 214; break;
                case 136: shift = 130; break;
                case 137: shift = 228; break;
                case 138: shift = 90; break;
                case 139: shift = 218; break;
                case 140: shift = 22; break;
                case 141: shift = 94; break;
                case 142: shift = 11; break;
                case 143: shift = 157; break;
                case 144: shift = 39; break;
                case 145: shift = 20; break;
                case 146: shift = 49; break;
                case 147: shift = 65; break;
                case 148: shift = 61; break;
                case 149: shift = 123; break;
                case 150: shift = 121; break;
                case 151: shift = 32; break;
                case 152: shift = 34; break;
                case 153: shift = 109; break;
                case 154: shift = 79; break;
                case 155: shift = 184; break;
                case 156: shift = 28; break;
                case 157: shift = 91; break;
                case 158: shift = 86; break;
                case 159: shift = 190; break;
                case 160: shift = 254; break;
                case 161: shift = 6; break;
                case 162: shift = 19; break;
                case 163: shift = 148; break;
                case 164: shift = 154; break;
                case 165: shift = 24; break;
                case 166: shift = 132; break;
                case 167: shift = 181; break;
                case 168: shift = 51; break;
                case 169: shift = 139; break;
                case 170: shift = 203; break;
                case 171: shift = 102; break;
                case 172: shift = 169; break;
                case 173: shift = 16; break;
                case 174: shift = 107; break;
                case 175: shift = 41; break;
                case 176: shift = 29; break;
                case 177: shift = 161; break;
                case 178: shift = 92; break;
                case 179: shift = 12; break;
                case 180: shift = 46; break;
                case 181: shift = 82; break;
                case 182: shift = 13; break;
                case 183: shift = 112; break;
                case 184: shift = 246; break;
                case 185: shift = 201; break;
                case 186: shift = 144; break;
                case 187: shift = 105; break;
                case 188: shift = 182; break;
                case 189: shift = 162; break;
                case 190: shift = 174; break;
                case 191: shift = 40; break;
                case 192: shift = 75; break;
                case 193: shift = 9; break;
                case 194: shift = 136; break;
                case 195: shift = 58; break;
                case 196: shift = 125; break;
                case 197: shift = 215; break;
                case 198: shift = 239; break;
                case 199: shift = 149; break;
                case 200: shift = 235; break;
                case 201: shift = 195; break;
                case 202: shift = 229; break;
                case 203: shift = 193; break;
                case 204: shift = 250; break;
                case 205: shift = 207; break;
                case 206: shift = 200; break;
                case 207: shift = 253; break;
                case 208: shift = 150; break;
                case 209: shift = 240; break;
                case 210: shift = 110; break;
                case 211: shift = 114; break;
                case 212: shift = 186; break;
                case 213: shift = 35; break;
                case 214: shift = 5; break;
                case 215: shift = 217; break;
                case 216: shift = 74; break;
                case 217: shift = 219; break;
                case 218: shift = 68; break;
                case 219: shift = 133; break;
                case 220: shift = 230; break;
                case 221: shift = 166; break;
                case 222: shift = 165; break;
                case 223: shift = 56; break;
                case 224: shift = 216; break;
                case 225: shift = 151; break;
                case 226: shift = 116; break;
                case 227: shift = 21; break;
                case 228: shift = 31; break;
                case 229: shift = 62; break;
                case 230: shift = 158; break;
                case 231: shift = 106; break;
                case 232: shift = 143; break;
                case 233: shift = 213; break;
                case 234: shift = 59; break;
                case 235: shift = 189; break;
                case 236: shift = 97; break;
                case 237: shift = 251; break;
                case 238: shift = 2; break;
                case 239: shift = 95; break;
                case 240: shift = 72; break;
                case 241: shift = 248; break;
                case 242: shift = 7; break;
                case 243: shift = 209; break;
                case 244: shift = 205; break;
                case 245: shift = 192; break;
                case 246: shift = 76; break;
                case 247: shift = 64; break;
                case 248: shift = 1; break;
                case 249: shift = 66; break;
                case 250: shift = 111; break;
                case 251: shift = 245; break;
                case 252: shift = 221; break;
                case 253: shift = 188; break;
                case 254: shift = 172; break;
                default: shift = 234; break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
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
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }
}
