/*
 * Builds four kinds of request objects (ping, obtain, prolong, release) and sends each one. Each
 * request is filled partly through constructors and partly through methods that ReflectionHelper
 * resolves from a numeric id together with the caller's key. Each is then passed to a static
 * reflective call that takes a split key, a String and the request. sendRequest performs one send;
 * when BundleSource.getBundle() returns non-null and the response code is OK, it requires a
 * history string, passes it with further response data to a reflective check, and rejects a
 * response whose leading number is below a current value. Every public method catches Throwable
 * and rethrows the same object through sneakyThrow. Message strings come from decryptString, which
 * decodes entries of the statically built encrypted array on first use and caches them.
 */
package com.jetbrains.codewithme.bundle;

import com.intellij.client.protocol.crypto.CryptoException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.security.signature.SessionException;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Has only static members and no instance state, so each call depends on its arguments, the two
 * static string arrays and the reflectively resolved methods.
 */
public class TicketRequests extends BaseClient {
    /**
     * Three strings decoded once in the static initializer; decryptString reads them by index and
     * applies a second, per-call decoding on top.
     */
    private static final String[] encrypted;
    /**
     * Per-index results of decryptString, filled lazily; a null slot means that index has not been
     * decoded yet, and a filled slot is returned on every later call without recomputing.
     */
    private static final String[] cache;

    static {
        // One slot per chunk; the loop writes strings[count++] once per chunk, so more than three
        // chunks would throw ArrayIndexOutOfBoundsException.
        String[] strings = new String[3];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The first chunk's length is fixed at 75 ('K'); each later chunk's length is read from
        // the char that follows the previous chunk.
        char chunkLength = 'K';
        // Starts at -1 because the loop increments before reading; on later rounds the same
        // increment steps over the length char that set chunkLength.
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            // a chunk of at most one char is always decoded once
            boolean first = chars.length <= 1;
            while (first || pos < chars.length) {
                first = false;
                int mask;
                // The XOR value cycles with period 7 over the position inside the chunk, e.g.
                // position 8 uses 8 % 7 = 1, mask 29, so that char is XORed with 40 ^ 29 = 53.
                switch (pos % 7) {
                    case 0:
                        mask = 107;
                        break;
                    case 1:
                        mask = 29;
                        break;
                    case 2:
                        mask = 123;
                        break;
                    case 3:
                        mask = 92;
                        break;
                    case 4:
                        mask = 79;
                        break;
                    case 5:
                        mask = 99;
                        break;
                    default:
                        mask = 80;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (40 ^ mask));
                pos++;
            }
            // Interned so that equal decoded strings share one instance.
            strings[count++] = new String(chars).intern();
            // offset now sits on the char after the chunk; reaching or passing dataLength ends
            // decoding, otherwise that char becomes the next chunk length.
            offset += chunkLength;
            if (offset >= dataLength) {
                break;
            }
            chunkLength = data.charAt(offset);
        }
        encrypted = strings;
        // Same length as encrypted, so an index valid for one array is valid for the other.
        cache = new String[3];
    }

    /**
     * Rethrows any Throwable unchanged without declaring it: the cast to T is unchecked and
     * erased, so the compiler accepts the throw while the runtime throws the original object. The
     * RuntimeException return type is never produced; it only lets callers write throw
     * sneakyThrow(x) so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builds a PingRequest with its no-arg constructor and fills it step by step. Each static
     * reflective call turns a key-derived value into an object, and the next call hands that
     * object to an instance method on the request. It then sets sessionToken, a stamp from a
     * no-arg call and sessionProperties, and sends the request to code through a static call whose
     * arguments have the same shape as sendRequest. Every method lookup receives key along with
     * its numeric id.
     */
    public static PingResponse ping(long key, String code, String sessionToken, Map sessionProperties) throws BundleSource, IOException {
        try {
            // Each derived key is key XORed with a constant of at most 48 bits, so the upper 16
            // bits, and thus the top byte, stay those of key; only lower bits differ between
            // derived keys.
            long tokenKey = key ^ 0x329bc9e97f21L;
            long packedKey = key ^ 0x562067d84c09L;
            // Splits a derived key into its top byte and low 56 bits: >>> 56 keeps the top byte,
            // << 8 >>> 8 clears it. For 0x0102030405060708 this gives prefix 0x01 and rest
            // 0x02030405060708; sendRequest shows the matching rejoin.
            int packedPrefix = (int) (packedKey >>> 56);
            long packedRest = packedKey << 8 >>> 8;
            long otherPackedKey = key ^ 0x1ab0b73c6399L;
            int otherPrefix = (int) (otherPackedKey >>> 56);
            long otherRest = otherPackedKey << 8 >>> 8;
            long valueKey = key ^ 0x65c0e93acf0fL;
            long sendKey = key ^ 0x3c275fab4c4dL;
            int sendPrefix = (int) (sendKey >>> 56);
            long sendRest = sendKey << 8 >>> 8;
            PingRequest request = new PingRequest();
            // tokenKey travels with sessionToken, so the object produced below depends on both.
            Object[] args = ReflectionHelper.args(tokenKey, sessionToken);
            Method method = ReflectionHelper.method(-5760859739461600876L, key);
            Object tokenValue;
            try {
                // Invoked with a null target, so the resolved method must be static. The
                // InvocationTargetException is unwrapped so that the outer catch rethrows what the
                // invoked code threw, not the reflection wrapper.
                tokenValue = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(tokenValue);
            method = ReflectionHelper.method(-5737378630762600741L, key);
            try {
                // Invoked on request, so this resolved method is an instance method of the
                // request's class or a supertype; its return value is ignored.
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The byte cast keeps only the low 8 bits, and packedPrefix already holds just the top
            // byte, so nothing is lost.
            args = ReflectionHelper.args((byte) packedPrefix, packedRest);
            method = ReflectionHelper.method(-5737333520014447729L, key);
            Object packedValue;
            try {
                packedValue = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(packedValue);
            method = ReflectionHelper.method(-5737263908051813995L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args((byte) otherPrefix, otherRest);
            method = ReflectionHelper.method(-5737210602534967217L, key);
            Object otherPackedValue;
            try {
                otherPackedValue = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(otherPackedValue);
            method = ReflectionHelper.method(-5737098704172017207L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // sessionToken is also set on the request directly, besides feeding the derived value
            // above.
            args = ReflectionHelper.args(sessionToken);
            method = ReflectionHelper.method(-5737041142120605805L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(valueKey);
            method = ReflectionHelper.method(-5735836433633079718L, key);
            Object keyedValue;
            try {
                keyedValue = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(keyedValue);
            method = ReflectionHelper.method(-5735805412581322804L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(-5496953485556562927L, key);
            long stamp;
            try {
                // Unboxed to long; a null return would throw NullPointerException here, which the
                // outer catch rethrows unchanged.
                stamp = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(stamp);
            method = ReflectionHelper.method(-5735718271174289863L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Passed as given; with the raw Map type no key or value types are checked here.
            args = ReflectionHelper.args(sessionProperties);
            method = ReflectionHelper.method(-5735663272975399421L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The request is handed over in its current state, so every setter call above has to
            // run before this one. The split send key and code travel with it.
            args = ReflectionHelper.args((byte) sendPrefix, sendRest, code, request);
            method = ReflectionHelper.method(-5735598293236095332L, key);
            Object result;
            try {
                result = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A result of any other type throws ClassCastException, which the outer catch
            // rethrows.
            return (PingResponse) result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike ping, gathers every value before building the request. A stamp from a no-arg call, a
     * string derived from sessionToken, two strings from split keys and one from a plain derived
     * key all go to the ObtainTicketRequest constructor, together with timeoutAlive, versionCode
     * and sessionFailInterrupt. An extra object derived from extraKey and the sessionDataProviders
     * map are then set on the request by reflective instance calls. The request is then sent to
     * code and the result cast to ObtainTicketResponse.
     */
    public static ObtainTicketResponse obtainTicket(String code, long key, String sessionToken, int timeoutAlive, int versionCode, boolean sessionFailInterrupt, Map sessionDataProviders) throws BundleSource, IOException {
        try {
            long tokenKey = key ^ 0x7dc97bdea649L;
            long packedKey = key ^ 0x55e2050bbaf1L;
            int packedPrefix = (int) (packedKey >>> 56);
            long packedRest = packedKey << 8 >>> 8;
            long otherPackedKey = key ^ 0x1972d5ef9561L;
            int otherPrefix = (int) (otherPackedKey >>> 56);
            long otherRest = otherPackedKey << 8 >>> 8;
            long valueKey = key ^ 0x9bdbf9f1ddcL;
            long extraKey = key ^ 0x2a925b0d1667L;
            // Split into prefix and rest below, the same form in which sendRequest takes its key.
            long sendKey = key ^ 0x7375ed9c9525L;
            int sendPrefix = (int) (sendKey >>> 56);
            long sendRest = sendKey << 8 >>> 8;
            // Fetched before any other value; the stamp becomes the first constructor argument.
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(7700780151788379513L, key);
            long stamp;
            try {
                stamp = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(tokenKey, sessionToken);
            method = ReflectionHelper.method(7594511275162165500L, key);
            String tokenValue;
            try {
                // Cast to String here, unlike ping, where the same kind of step yields an untyped
                // Object; a non-String result throws ClassCastException.
                tokenValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args((byte) packedPrefix, packedRest);
            method = ReflectionHelper.method(7568609270711431463L, key);
            String packedValue;
            try {
                packedValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args((byte) otherPrefix, otherRest);
            method = ReflectionHelper.method(7568487040492188391L, key);
            String otherPackedValue;
            try {
                otherPackedValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(valueKey);
            method = ReflectionHelper.method(7570303763671860426L, key);
            String keyedValue;
            try {
                keyedValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The four derived strings are constructor arguments, so all of them must be computed
            // before this point rather than set afterwards.
            ObtainTicketRequest request = new ObtainTicketRequest(stamp, sessionToken, timeoutAlive, versionCode, sessionFailInterrupt, tokenValue, packedValue, otherPackedValue, keyedValue);
            // extra is derived only from extraKey, not from any caller-supplied string.
            args = ReflectionHelper.args(extraKey);
            method = ReflectionHelper.method(7570120471618344754L, key);
            Object extra;
            try {
                extra = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(extra);
            // Invoked on the already constructed request; extra is added first and the providers
            // map after it.
            method = ReflectionHelper.method(7570018875889424036L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(sessionDataProviders);
            method = ReflectionHelper.method(7570159508500766571L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args((byte) sendPrefix, sendRest, code, request);
            method = ReflectionHelper.method(7570340894266933236L, key);
            Object result;
            try {
                result = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ObtainTicketResponse) result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Follows the same sequence as obtainTicket. The first derived string comes from ticket rather
     * than sessionToken, and the constructor receives stamp, sessionToken and ticket along with
     * the derived strings. dataProviders is the last value set on the request before it is sent to
     * code, and the result is cast to ProlongTicketResponse.
     */
    public static ProlongTicketResponse prolongTicket(String code, String sessionToken, String ticket, long key, Map dataProviders) throws BundleSource, IOException {
        try {
            long tokenKey = key ^ 0x79e91931f000L;
            long packedKey = key ^ 0x51c267e4ecb8L;
            int packedPrefix = (int) (packedKey >>> 56);
            long packedRest = packedKey << 8 >>> 8;
            long otherPackedKey = key ^ 0x1d52b700c328L;
            int otherPrefix = (int) (otherPackedKey >>> 56);
            long otherRest = otherPackedKey << 8 >>> 8;
            long valueKey = key ^ 0xd9ddd704b95L;
            long extraKey = key ^ 0x2eb239e2402eL;
            long sendKey = key ^ 0x77558f73c36cL;
            int sendPrefix = (int) (sendKey >>> 56);
            long sendRest = sendKey << 8 >>> 8;
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(4366150361721260848L, key);
            long stamp;
            try {
                stamp = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // ticket, not sessionToken, is combined with tokenKey here, while sessionToken still
            // goes into the constructor unchanged.
            args = ReflectionHelper.args(tokenKey, ticket);
            method = ReflectionHelper.method(4552043989637936821L, key);
            String tokenValue;
            try {
                tokenValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args((byte) packedPrefix, packedRest);
            method = ReflectionHelper.method(4557675981968828270L, key);
            String packedValue;
            try {
                packedValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args((byte) otherPrefix, otherRest);
            method = ReflectionHelper.method(4558116701626983598L, key);
            String otherPackedValue;
            try {
                otherPackedValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(valueKey);
            method = ReflectionHelper.method(4559361400670622339L, key);
            String keyedValue;
            try {
                keyedValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Argument order here differs from ObtainTicketRequest: ticket sits between
            // sessionToken and the derived strings.
            ProlongTicketRequest request = new ProlongTicketRequest(stamp, sessionToken, ticket, tokenValue, packedValue, otherPackedValue, keyedValue);
            args = ReflectionHelper.args(extraKey);
            method = ReflectionHelper.method(4559749854721868155L, key);
            Object extra;
            try {
                extra = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(extra);
            method = ReflectionHelper.method(4559639738860650733L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(dataProviders);
            method = ReflectionHelper.method(4559788891620804898L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args((byte) sendPrefix, sendRest, code, request);
            method = ReflectionHelper.method(4559407330580228541L, key);
            Object result;
            try {
                result = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ProlongTicketResponse) result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Follows the same steps as prolongTicket. The first derived string comes from hostToken, and
     * the request is built from stamp, hostToken and hostTicket. The send call gets clientTicket
     * in the String position where the other methods pass code, and the result is cast to
     * ReleaseTicketResponse.
     */
    public static ReleaseTicketResponse releaseTicket(long key, String clientTicket, String hostTicket, String hostToken, Map dataProvider) throws BundleSource, IOException {
        try {
            long tokenKey = key ^ 0x542de31fe1eeL;
            long packedKey = key ^ 0x7c069dcafd56L;
            int packedPrefix = (int) (packedKey >>> 56);
            long packedRest = packedKey << 8 >>> 8;
            long otherPackedKey = key ^ 0x30964d2ed2c6L;
            int otherPrefix = (int) (otherPackedKey >>> 56);
            long otherRest = otherPackedKey << 8 >>> 8;
            long valueKey = key ^ 0x2059275e5a7bL;
            long extraKey = key ^ 0x376c3cc51c0L;
            long sendKey = key ^ 0x5a91755dd282L;
            int sendPrefix = (int) (sendKey >>> 56);
            long sendRest = sendKey << 8 >>> 8;
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(3276794634922679006L, key);
            long stamp;
            try {
                stamp = (Long) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(tokenKey, hostToken);
            method = ReflectionHelper.method(3369314986428737371L, key);
            String tokenValue;
            try {
                tokenValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args((byte) packedPrefix, packedRest);
            method = ReflectionHelper.method(3363683062691591808L, key);
            String packedValue;
            try {
                packedValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args((byte) otherPrefix, otherRest);
            method = ReflectionHelper.method(3364051729777587520L, key);
            String otherPackedValue;
            try {
                otherPackedValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(valueKey);
            method = ReflectionHelper.method(3361997377735459693L, key);
            String keyedValue;
            try {
                keyedValue = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // hostToken and hostTicket are stored in the request itself; clientTicket is kept
            // apart for the send call below.
            ReleaseTicketRequest request = new ReleaseTicketRequest(stamp, hostToken, hostTicket, tokenValue, packedValue, otherPackedValue, keyedValue);
            args = ReflectionHelper.args(extraKey);
            method = ReflectionHelper.method(3362308281790369941L, key);
            Object extra;
            try {
                extra = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(extra);
            method = ReflectionHelper.method(3362277883474432259L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionHelper.args(dataProvider);
            method = ReflectionHelper.method(3362414389167298764L, key);
            try {
                method.invoke(request, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // clientTicket takes the place the other methods give to code; hostTicket travels
            // inside the request instead.
            args = ReflectionHelper.args((byte) sendPrefix, sendRest, clientTicket, request);
            method = ReflectionHelper.method(3362052620207650899L, key);
            Object result;
            try {
                result = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ReleaseTicketResponse) result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rejoins the split key, sends request to serverUrl through a reflective static call, and
     * reads the response from a reflectively resolved field of the returned object. Further checks
     * run only when BundleSource.getBundle() returned non-null and the response code is OK. In
     * that case a null history throws BundleSource, the history and further response data go to a
     * reflective check, and the number before the first ':' must not be below a value from a
     * no-arg call. In every other case the response is returned unchanged.
     */
    @NotNull
    public static AbstractFloatingResponse sendRequest(byte keyPrefix, long keyRest, String serverUrl, AbstractRequest request) throws BundleSource, IOException {
        try {
            // The byte is sign-extended to long, but the shift by 56 discards the extended bits,
            // and << 8 >>> 8 clears any top bits of keyRest. Prefix 0x01 with rest
            // 0x02030405060708 gives back 0x0102030405060708, and a negative prefix such as (byte)
            // 0x9A still yields top byte 0x9A.
            long key = (long) keyPrefix << 56 | keyRest << 8 >>> 8;
            long sendKey = key ^ 0x453f41fa068aL;
            long historyKey = key ^ 0x254ea2146a5fL;
            // Read once before sending; this same array decides below whether any response checks
            // run.
            CodeWithMeGuestBundle[] bundles = BundleSource.getBundle();
            Object[] args = ReflectionHelper.args(sendKey, serverUrl, request);
            Method method = ReflectionHelper.method(-276264345588898232L, key);
            Object result;
            try {
                result = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The response is not result itself but a field value read from it, resolved by id and
            // key.
            AbstractFloatingResponse response = (AbstractFloatingResponse) ReflectionHelper.field(-69487656127297103L,
                    key).get(result);
            // Without bundles the response is returned with no code, history or timestamp check.
            if (bundles == null) {
                return response;
            }
            // Non-OK responses are returned as they are, so callers must check the code
            // themselves; only OK responses reach the checks below.
            if (response.getResponseCode() != ResponseCode.OK) {
                return response;
            }
            args = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(-276194859339482389L, key);
            String history;
            try {
                // Called on the response itself; the returned string also supplies the number
                // parsed further down.
                history = (String) method.invoke(response, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (bundles != null) {
                if (history == null) {
                    // A null history is rejected before use, which also keeps the parse below from
                    // failing with NullPointerException.
                    throw new BundleSource(decryptString(-301723140 - -(char) -23150, 301723140 - (char) -21316, (int) key));
                }
                try {
                    args = ReflectionHelper.noArgs();
                    method = ReflectionHelper.method(-276628303510580130L, key);
                    Object historyData;
                    try {
                        historyData = method.invoke(response, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The empty SessionException array is passed as a fourth argument. Any
                    // exception from the check, not only BundleSource, ends the method through the
                    // outer catch.
                    args = ReflectionHelper.args(historyKey, history, historyData,
                            new SessionException[]{});
                    method = ReflectionHelper.method(-36859339668911924L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (BundleSource e) {
                    // Rethrows the same BundleSource unchanged; the catch only marks which type
                    // passes out of this block.
                    throw passThrough(e);
                }
            }
            // the history starts with a number terminated by ':'
            long timestamp = Long.parseLong(history.substring(0, history.indexOf(58)));
            try {
                args = ReflectionHelper.noArgs();
                method = ReflectionHelper.method(-1167910908917668L, key);
                long current;
                try {
                    current = (Long) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Only a strictly smaller value fails: with timestamp 42 and current 42 the
                // response passes, with current 43 it throws BundleSource.
                if (timestamp < current) {
                    throw new BundleSource(decryptString(-301723140 - -(char) -23149, 301723140 - (char) -13636, (int) key));
                }
            } catch (BundleSource e) {
                throw passThrough(e);
            }
            if (bundles != null) {
                return response;
            }
            throw new BundleSource(decryptString(-301723140 - -(char) -23150, 301723140 - (char) -21316, (int) key));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decodes a name with decryptString and returns it directly when BundleSource.getBundle() is
     * null. Otherwise it compares the name with expected. For a positive key with a match, it
     * returns the string from a reflective call on directKey and rethrows CryptoException as is.
     * In every other case it returns the string from a second reflective call, which gets a
     * selector byte and the low 56 bits of packedKey.
     */
    public static String resolveString(long key, String expected) {
        try {
            long directKey = key ^ 0xf91ac05ab5dL;
            long packedKey = key ^ 0x467073224dffL;
            int packedPrefix = (int) (packedKey >>> 56);
            long packedRest = packedKey << 8 >>> 8;
            CodeWithMeGuestBundle[] bundles = BundleSource.getBundle();
            // The salt is the low 32 bits of key, so which entry is decoded, and how, depends on
            // key as well as the two constants.
            String name = decryptString(2017822650 + (char) -729, -2017953720 - -(char) -27085, (int) key);
            if (bundles == null) {
                return name;
            }
            // 1 when the decoded name equals expected; a null expected gives 0, because equals
            // returns false for null.
            int selector = name.equals(expected) ? 1 : 0;
            // For a key of zero or below this branch is skipped, and the match flag itself becomes
            // the selector byte passed below.
            if (key > 0L) {
                if (selector != 0) {
                    try {
                        Object[] args = ReflectionHelper.args(directKey);
                        Method method = ReflectionHelper.method(-3511165958183365398L, key);
                        try {
                            return (String) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (CryptoException e) {
                        throw passThrough(e);
                    }
                }
                // Reached only on a mismatch with a positive key. The selector is then packedKey's
                // top byte, which equals key's top byte because the XOR constant fits in 48 bits;
                // with key 5 that byte is 0.
                selector = (byte) packedPrefix;
            }
            // For example, key -1 with a match sends selector 1, and key -1 without a match sends
            // 0.
            Object[] args = ReflectionHelper.args((byte) selector, packedRest);
            Method method = ReflectionHelper.method(-3511205456293292042L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged; callers write throw passThrough(e) to rethrow the caught
     * exception as the same object.
     */
    private static Exception passThrough(Exception exc) {
        return exc;
    }

    /**
     * Picks an entry of encrypted by (id ^ salt ^ 0x49c0) & 0xFFFF, decodes it on first request,
     * and caches the interned result, so later calls with the same index skip decoding. The index
     * must fall in 0..2 because both arrays hold three entries; any other index throws
     * ArrayIndexOutOfBoundsException. Decoding combines a byte chosen by the entry's first char
     * with seed ^ salt, and a rolling state makes each char depend on the earlier chars of its
     * parity.
     */
    private static String decryptString(int id, int seed, int salt) {
        // Masking with 0xFFFF keeps the index non-negative; for example a combined value of -1
        // becomes 65535, which is then out of range.
        int index = (id ^ salt ^ 0x49c0) & 0xFFFF;
        if (cache[index] == null) {
            char[] chars = encrypted[index].toCharArray();

            int key;
            // The first char's low byte selects the key. Since & 0xFF limits it to 0..255, default
            // handles only 255; the first char is itself decoded by the loop below as well.
            switch (chars[0] & 0xFF) {
                case 0: key = 107; break;
                case 1: key = 173; break;
                case 2: key = 202; break;
                case 3: key = 81; break;
                case 4: key = 34; break;
                case 5: key = 5; break;
                case 6: key = 238; break;
                case 7: key = 12; break;
                case 8: key = 221; break;
                case 9: key = 73; break;
                case 10: key = 132; break;
                case 11: key = 18; break;
                case 12: key = 215; break;
                case 13: key = 72; break;
                case 14: key = 139; break;
                case 15: key = 180; break;
                case 16: key = 147; break;
                case 17: key = 197; break;
                case 18: key = 25; break;
                case 19: key = 85; break;
                case 20: key = 163; break;
                case 21: key = 174; break;
                case 22: key = 228; break;
                case 23: key = 84; break;
                case 24: key = 29; break;
                case 25: key = 164; break;
                case 26: key = 191; break;
                case 27: key = 66; break;
                case 28: key = 172; break;
                case 29: key = 9; break;
                case 30: key = 46; break;
                case 31: key = 101; break;
                case 32: key = 38; break;
                case 33: key = 68; break;
                case 34: key = 98; break;
                case 35: key = 169; break;
                case 36: key = 252; break;
                case 37: key = 45; break;
                case 38: key = 121; break;
                case 39: key = 143; break;
                case 40: key = 49; break;
                case 41: key = 24; break;
                case 42: key = 79; break;
                case 43: key = 253; break;
                case 44: key = 195; break;
                case 45: key = 176; break;
                case 46: key = 224; break;
                case 47: key = 123; break;
                case 48: key = 158; break;
                case 49: key = 83; break;
                case 50: key = 80; break;
                case 51: key = 78; break;
                case 52: key = 233; break;
                case 53: key = 248; break;
                case 54: key = 189; break;
                case 55: key = 196; break;
                case 56: key = 37; break;
                case 57: key = 96; break;
                case 58: key = 247; break;
                case 59: key = 239; break;
                case 60: key = 230; break;
                case 61: key = 64; break;
                case 62: key = 113; break;
                case 63: key = 91; break;
                case 64: key = 222; break;
                case 65: key = 166; break;
                case 66: key = 243; break;
                case 67: key = 245; break;
                case 68: key = 115; break;
                case 69: key = 204; break;
                case 70: key = 88; break;
                case 71: key = 192; break;
                case 72: key = 2; break;
                case 73: key = 13; break;
                case 74: key = 87; break;
                case 75: key = 165; break;
                case 76: key = 170; break;
                case 77: key = 251; break;
                case 78: key = 148; break;
                case 79: key = 82; break;
                case 80: key = 213; break;
                case 81: key = 86; break;
                case 82: key = 145; break;
                case 83: key = 226; break;
                case 84: key = 167; break;
                case 85: key = 150; break;
                case 86: key = 75; break;
                case 87: key = 134; break;
                case 88: key = 223; break;
                case 89: key = 218; break;
                case 90: key = 21; break;
                case 91: key = 240; break;
                case 92: key = 140; break;
                case 93: key = 141; break;
                case 94: key = 116; break;
                case 95: key = 52; break;
                case 96: key = 69; break;
                case 97: key = 155; break;
                case 98: key = 23; break;
                case 99: key = 216; break;
                case 100: key = 8; break;
                case 101: key = 4; break;
                case 102: key = 129; break;
                case 103: key = 200; break;
                case 104: key = 1; break;
                case 105: key = 183; break;
                case 106: key = 100; break;
                case 107: key = 133; break;
                case 108: key = 138; break;
                case 109: key = 90; break;
                case 110: key = 35; break;
                case 111: key = 99; break;
                case 112: key = 114; break;
                case 113: key = 186; break;
                case 114: key = 199; break;
                case 115: key = 203; break;
                case 116: key = 43; break;
                case 117: key = 59; break;
                case 118: key = 237; break;
                case 119: key = 51; break;
                case 120: key = 231; break;
                case 121: key = 179; break;
                case 122: key = 194; break;
                case 123: key = 56; break;
                case 124: key = 130; break;
                case 125: key = 178; break;
                case 126: key = 185; break;
                case 127: key = 124; break;
                case 128: key = 70; break;
                case 129: key = 58; break;
                case 130: key = 7; break;
                case 131: key = 92; break;
                case 132: key = 219; break;
                case 133: key = 105; break;
                case 134: key = 30; break;
                case 135: key = 60; break;
                case 136: key = 93; break;
                case 137: key = 19; break;
                case 138: key = 131; break;
                case 139: key = 246; break;
                case 140: key = 190; break;
                case 141: key = 136; break;
                case 142: key = 212; break;
                case 143: key = 14; break;
                case 144: key = 40; break;
                case 145: key = 111; break;
                case 146: key = 149; break;
                case 147: key = 210; break;
                case 148: key = 36; break;
                case 149: key = 254; break;
                case 150: key = 117; break;
                case 151: key = 53; break;
                case 152: key = 177; break;
                case 153: key = 206; break;
                case 154: key = 160; break;
                case 155: key = 153; break;
                case 156: key = 74; break;
                case 157: key = 144; break;
                case 158: key = 44; break;
                case 159: key = 57; break;
                case 160: key = 103; break;
                case 161: key = 112; break;
                case 162: key = 184; break;
                case 163: key = 65; break;
                case 164: key = 118; break;
                case 165: key = 182; break;
                case 166: key = 97; break;
                case 167: key = 159; break;
                case 168: key = 211; break;
                case 169: key = 28; break;
                case 170: key = 168; break;
                case 171: key = 198; break;
                case 172: key = 208; break;
                case 173: key = 161; break;
                case 174: key = 154; break;
                case 175: key = 229; break;
                case 176: key = 39; break;
                case 177: key = 41; break;
                case 178: key = 0; break;
                case 179: key = 142; break;
                case 180: key = 236; break;
                case 181: key = 50; break;
                case 182: key = 220; break;
                case 183: key = 201; break;
                case 184: key = 15; break;
                case 185: key = 120; break;
                case 186: key = 225; break;
                case 187: key = 187; break;
                case 188: key = 175; break;
                case 189: key = 71; break;
                case 190: key = 67; break;
                case 191: key = 110; break;
                case 192: key = 217; break;
                case 193: key = 122; break;
                case 194: key = 249; break;
                case 195: key = 209; break;
                case 196: key = 63; break;
                case 197: key = 17; break;
                case 198: key = 214; break;
                case 199: key = 33; break;
                case 200: key = 20; break;
                case 201: key = 32; break;
                case 202: key = 193; break;
                case 203: key = 77; break;
                case 204: key = 27; break;
                case 205: key = 16; break;
                case 206: key = 76; break;
                case 207: key = 119; break;
                case 208: key = 152; break;
                case 209: key = 89; break;
                case 210: key = 227; break;
                case 211: key = 47; break;
                case 212: key = 188; break;
                case 213: key = 146; break;
                case 214: key = 31; break;
                case 215: key = 104; break;
                case 216: key = 162; break;
                case 217: key = 207; break;
                case 218: key = 250; break;
                case 219: key = 244; break;
                case 220: key = 55; break;
                case 221: key = 242; break;
                case 222: key = 234; break;
                case 223: key = 95; break;
                case 224: key = 102; break;
                case 225: key = 125; break;
                case 226: key = 235; break;
                case 227: key = 126; break;
                case 228: key = 48; break;
                case 229: key = 232; break;
                case 230: key = 241; break;
                case 231: key = 62; break;
                case 232: key = 156; break;
                case 233: key = 171; break;
                case 234: key = 135; break;
                case 235: key = 151; break;
                case 236: key = 10; break;
                case 237: key = 42; break;
                case 238: key = 3; break;
                case 239: key = 205; break;
                case 240: key = 11; break;
                case 241: key = 127; break;
                case 242: key = 128; break;
                case 243: key = 109; break;
                case 244: key = 255; break;
                case 245: key = 6; break;
                case 246: key = 106; break;
                case 247: key = 26; break;
                case 248: key = 54; break;
                case 249: key = 61; break;
                case 250: key = 108; break;
                case 251: key = 157; break;
                case 252: key = 22; break;
                case 253: key = 137; break;
                case 254: key = 181; break;
                default: key = 94; break;
            }

            // Only the low 16 bits of seed ^ salt are used: one byte for even positions and one
            // for odd.
            int mixed = seed ^ salt;
            // Subtraction wraps into 0..255: with low byte 16 and key 34, 16 - 34 = -18 becomes
            // 238.
            int low = (mixed & 0xFF) - key;
            if (low < 0) {
                low += 256;
            }
            // The same wrap is applied to the second byte of mixed, after the shift moves it into
            // the low 8 bits.
            int high = ((mixed & 0xFFFF) >>> 8) - key;
            if (high < 0) {
                high += 256;
            }
            // even positions use the low byte, odd positions the high byte, each rolled with the decoded char
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ low);
                    // Rotates the 8-bit state right by 3, with the << 5 part supplying the wrapped
                    // bits and & 0xFF dropping the rest, then mixes in the decoded char. With low
                    // 1 and decoded char 65, the rotation gives 32, and 32 ^ 65 = 97.
                    low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xFF;
                }
            }
            // Interned before caching, so the returned value is the canonical instance for its
            // contents.
            cache[index] = new String(chars).intern();
        }
        return cache[index];
    }
}
