/*
 * Keeps the current sign-in credentials for one AuthClient and keeps them in step with entries in
 * IDE preferences. The constructor restores stored values through loadStoredCredentials. Later
 * changes go through updateCredentials, which swaps the volatile field and publishes a
 * notification. Account listing, token refresh and authorization run on the application executor
 * and return futures or Deferred2 values. A successful authorization comes back through
 * applyResult into saveCredentials, which writes the values encrypted. Methods are looked up by
 * numeric key through Invoker and called reflectively, and preference keys come from the string
 * table the static initializer unpacks, so that initializer must finish before any key lookup.
 */
package com.json.core.account.binding;

import com.json.core.account.AgreementState;
import com.i.I.I.dialogs.Credentials;
import com.json.util.Notifier;
import com.intellij.ide.Prefs;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One instance per AuthClient. The string table, the UTF-8 charset and the byte mask are static
 * and shared by all instances.
 */
public final class LinkProvider {
    // Start offsets for decoding entries of the packed string table, indexed by the entry's first char.
    private static final int[] SHIFT_TABLE = {
            110, 93, 157, 124, 150, 194, 201, 147, 10, 30, 55, 155, 127, 149, 160, 66,
            249, 25, 158, 229, 205, 111, 45, 153, 44, 148, 82, 88, 77, 23, 223, 65,
            37, 52, 231, 4, 173, 181, 2, 240, 64, 5, 221, 183, 250, 128, 108, 69,
            113, 34, 234, 144, 246, 219, 41, 168, 86, 76, 123, 189, 172, 31, 115, 200,
            220, 121, 101, 112, 97, 67, 248, 83, 63, 117, 236, 50, 72, 105, 239, 70,
            140, 0, 80, 199, 159, 242, 126, 56, 22, 95, 243, 100, 197, 60, 152, 215,
            29, 162, 169, 47, 133, 226, 12, 198, 254, 94, 20, 222, 118, 217, 96, 228,
            106, 209, 245, 202, 241, 188, 48, 255, 138, 84, 92, 237, 170, 252, 53, 125,
            122, 51, 61, 251, 134, 207, 116, 33, 213, 103, 225, 26, 210, 54, 151, 27,
            85, 247, 233, 32, 73, 40, 78, 146, 87, 244, 182, 196, 191, 24, 57, 49,
            166, 171, 218, 253, 99, 195, 90, 104, 164, 21, 175, 224, 211, 186, 9, 132,
            102, 16, 156, 1, 235, 227, 179, 35, 141, 163, 131, 137, 216, 68, 230, 14,
            43, 190, 129, 184, 71, 74, 176, 174, 36, 180, 79, 185, 109, 98, 75, 120,
            232, 18, 130, 46, 154, 7, 177, 193, 28, 6, 42, 165, 187, 11, 142, 107,
            203, 39, 19, 81, 15, 139, 136, 135, 206, 204, 143, 3, 91, 167, 238, 145,
            114, 192, 89, 38, 58, 161, 13, 8, 178, 17, 212, 208, 62, 214, 119, 59
    };
    /**
     * UTF-8, used for every string-to-byte conversion in encrypt, decrypt and the mask setup, so
     * stored values round-trip only with the same charset.
     */
    private static final Charset charset;
    /**
     * Repeating mask that xorBytes applies. It is derived from a table entry, so it can only be
     * built after packedStrings and stringCache are assigned.
     */
    private static final byte[] xorKey;
    /**
     * The 21 unpacked entries, addressed by the slot that decodeString computes. They are still
     * masked until decodeString processes them.
     */
    private static final String[] packedStrings;
    /**
     * Decoded entries stored by slot and filled lazily, so each entry is decoded at most once.
     */
    private static final String[] stringCache;
    @NotNull
    private final AuthClient provider;
    @NotNull
    private volatile Credentials credentials = Credentials.EMPTY;

    static {
        // Unpacks the string table: each blob holds length-prefixed segments masked with the blob's key.
        int[] segmentMask = {57, 112, 23, 57, 90, 43, 46};
        String[] blobs = {"", ""};
        // Length of the first segment in each blob. Each later segment is prefixed by one char
        // that holds its length.
        int[] firstLengths = {27, 25};
        int[] blobKeys = {5, 27};
        // Sized to hold every segment from both blobs. count runs across blobs, so blob 1's
        // entries follow blob 0's.
        String[] strings = new String[21];
        int count = 0;
        for (int part = 0; part < blobs.length; part++) {
            String blob = blobs[part];
            int position = 0;
            int length = firstLengths[part];
            while (true) {
                char[] chars = blob.substring(position, position + length).toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    // The mask for each char combines the blob key with a cycling seven-entry
                    // mask. For blob 0 at j = 1 it is 5 ^ 112 = 117.
                    chars[j] = (char) (chars[j] ^ (blobKeys[part] ^ segmentMask[j % 7]));
                }
                strings[count++] = new String(chars).intern();
                position += length;
                // A blob ends exactly after its last segment. Otherwise the next char is read as
                // the next segment's length and position moves past it.
                if (position >= blob.length()) {
                    break;
                }
                length = blob.charAt(position++);
            }
        }
        packedStrings = strings;
        stringCache = new String[21];
        charset = StandardCharsets.UTF_8;
        // Assigned last because decodeString reads packedStrings and stringCache, which must
        // already be set.
        xorKey = decodeString(2056710882, -2056714165, (int) 2269980985180L).getBytes(charset);
    }

    public LinkProvider(@NotNull AuthClient provider) {
        this.provider = provider;
        // Restores stored credentials right away, so a notification is published during
        // construction.
        this.updateCredentials(loadStoredCredentials());
    }

    /**
     * Rebuilds credentials from preferences. When Flags.enabled() is true, a stored account id
     * that TokenResponse.restore accepts wins outright. Otherwise the stored secret is used as the
     * first value. When the flag is false, the stored account id itself is passed as the first
     * value. The stored token is always read.
     */
    public static Credentials loadStoredCredentials() {
        boolean checks = Flags.enabled();
        String stored = readAccountId();
        String first = stored;
        if (checks) {
            if (stored != null) {
                Credentials restored = TokenResponse.restore(stored);
                if (restored != null) {
                    return restored;
                }
            }
            first = readSecret();
        }

        return Credentials.of(first, readToken());
    }

    @NotNull
    public AuthClient getProvider() {
        return this.provider;
    }

    /**
     * Checks only the token, so credentials that have a secret or refresh token but no token count
     * as absent.
     */
    public boolean hasCredentials() {
        return credentials.getToken() != null;
    }

    @NotNull
    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * The field changes only while Flags.disabled() is false, but the notification is published in
     * both cases.
     */
    private void updateCredentials(@NotNull Credentials credentials) {
        if (!Flags.disabled()) {
            this.credentials = credentials;
        }
        Notifier.publish(Notifier.forCredentials(credentials));
    }

    @NotNull
    @SuppressWarnings("unchecked")
    public CompletableFuture<@NotNull List<com.jetbrains.i.i.W>> listAccounts() {
        CompletableFuture<List<com.jetbrains.i.i.W>> future = CompletableFuture.supplyAsync(
                () -> {
                    try {
                        // Two-step lookup: a keyed static call returns a source object, and a
                        // no-arg method on it returns the list. If either step throws, a different
                        // static no-arg call supplies the list instead.
                        long seed = 45073673244713L;
                        long sourceKey = seed ^ 0x5988fcb50eeeL;
                        try {
                            Object source = call(null, Invoker.keyArgs(sourceKey), 5796630811400285635L, seed);
                            return (List<com.jetbrains.i.i.W>) call(source, Invoker.noArgs(), 5796158946427987731L, seed);
                        } catch (Throwable e) {
                            return (List<com.jetbrains.i.i.W>) call(null, Invoker.noArgs(), 5794141760147971476L, seed);
                        }
                    } catch (Throwable e) {
                        // Rethrows unchecked so the future completes exceptionally with the
                        // original throwable.
                        throw sneakyThrow(e);
                    }
                },
                AppExecutorUtil.getAppExecutorService()
        );

        return future;
    }

    @NotNull
    public Deferred2<String> loadToken() {
        // Read before the async task starts, so a concurrent clearCredentials does not change the
        // refresh token that is sent. With no refresh token the result is an immediate null.
        String refreshToken = this.credentials.getRefreshToken();
        if (refreshToken == null) {
            return Deferred2.of(null);
        }

        CompletableFuture<Deferred2<String>> future = CompletableFuture.supplyAsync(
                () -> {
                    long seed = 97387647221489L;
                    long packed = seed ^ 0x1608ae784b78L;
                    try {
                        AuthClient client = this.provider;
                        // stringArgs receives the top byte of packed and its low 56 bits. The << 8
                        // >>> 8 pair clears the top 8 bits.
                        String resolved = (String) call(null,
                                Invoker.stringArgs((byte) (packed >>> 56), packed << 8 >>> 8),
                                4515834345270755489L, seed);
                        return client.refresh(resolved, refreshToken);
                    } catch (Throwable ignored) {
                        return Deferred2.of(null);
                    }
                },
                AppExecutorUtil.getAppExecutorService()
        );
        Deferred2<String> loaded = Deferred2.fromFuture(future, () -> null);

        return loaded;
    }

    /**
     * Unlike connect, starts the authorization itself and gives back only the outcome mapped to
     * credentials. The true argument to authorize is the one difference in the values passed.
     */
    @NotNull
    public Deferred2<Failure<Credentials>> authenticate(@Nullable com.jetbrains.i.i.W account, @NotNull Callback callback) {
        CompletableFuture<AuthOperation> future = CompletableFuture.supplyAsync(
                () -> {
                    long seed = 5298424413956L;
                    long handleKey = seed ^ 0x75a7d64921c3L;
                    long packed = seed ^ 0x4a4bd8d20a8dL;
                    try {
                        // A handle from a keyed static call supplies four strings through no-arg
                        // methods, read in a fixed order that matches authorize's parameters.
                        com.jetbrains.i.i.l handle = (com.jetbrains.i.i.l) call(null, Invoker.keyArgs(handleKey),
                                9177466524408283886L, seed);
                        AuthClient client = this.provider;
                        String resolved = (String) call(null,
                                Invoker.stringArgs((byte) (packed >>> 56), packed << 8 >>> 8),
                                9177820551240286548L, seed);
                        String first = (String) call(handle, Invoker.noArgs(), 9177848601006771727L, seed);
                        String second = (String) call(handle, Invoker.noArgs(), 9177980048016066832L, seed);
                        String third = (String) call(handle, Invoker.noArgs(), 9178041817073217042L, seed);
                        String fourth = (String) call(handle, Invoker.noArgs(), 9178114613284703505L, seed);
                        AuthOperation operation = client.authorize(
                                resolved,
                                first,
                                second,
                                third,
                                true,
                                fourth,
                                account,
                                this::applyResult,
                                callback
                        );
                        // Started before it is returned, so the caller never sees an operation
                        // that has not started.
                        operation.start();
                        return operation;
                    } catch (Throwable e) {
                        // Failures while setting up become an operation that holds the error, so
                        // the Deferred2 completes normally.
                        return new AuthOperation<>(Failure.error(e), null);
                    }
                },
                AppExecutorUtil.getAppExecutorService()
        );
        // If the future does not deliver an operation, Failure::cancelled supplies the outcome. A
        // successful TokenResponse is reduced to its credentials.
        Deferred2<Failure<Credentials>> map = Deferred2.map(Deferred2.fromFuture(future, Failure::cancelled),
                outcome -> outcome.map((Function<TokenResponse, Credentials>) result -> {
                    // Returns null for a null result only when Flags.disabled() is false.
                    // Otherwise getCredentials is called on the result.
                    if (!Flags.disabled() && result == null) {
                        return null;
                    }
                    return result.getCredentials();
                }));

        return map;
    }

    /**
     * Builds the same operation as authenticate, passing false to authorize, but does not start
     * it. The caller receives the operation and decides when to run it.
     */
    @NotNull
    public Deferred2<AuthOperation<Credentials>> connect(@Nullable com.jetbrains.i.i.W account, @NotNull Callback callback) {
        CompletableFuture<AuthOperation> future = CompletableFuture.supplyAsync(
                () -> {
                    long seed = 118253709186882L;
                    long handleKey = seed ^ 0x1afb62a90985L;
                    long packed = seed ^ 0x25176c3222cbL;
                    try {
                        com.jetbrains.i.i.l handle = (com.jetbrains.i.i.l) call(null, Invoker.keyArgs(handleKey),
                                6276476851817097896L, seed);
                        AuthClient client = this.provider;
                        String resolved = (String) call(null,
                                Invoker.stringArgs((byte) (packed >>> 56), packed << 8 >>> 8),
                                6275841358566861074L, seed);
                        String first = (String) call(handle, Invoker.noArgs(), 6275814397339444809L, seed);
                        String second = (String) call(handle, Invoker.noArgs(), 6275998518758793558L, seed);
                        String third = (String) call(handle, Invoker.noArgs(), 6275936760404133460L, seed);
                        String fourth = (String) call(handle, Invoker.noArgs(), 6276146238031668567L, seed);
                        return client.authorize(
                                resolved,
                                first,
                                second,
                                third,
                                false,
                                fourth,
                                account,
                                this::applyResult,
                                callback
                        ).map((Function<TokenResponse, Credentials>) result -> {
                            // A null result maps to null only while Flags.enabled() is true.
                            if (Flags.enabled() && result == null) {
                                return null;
                            }
                            return result.getCredentials();
                        });
                    } catch (Throwable e) {
                        return new AuthOperation<>(Failure.error(e), null);
                    }
                },
                AppExecutorUtil.getAppExecutorService()
        );
        // If the future produces no operation, a cancelled operation with no value takes its
        // place.
        Deferred2<AuthOperation<Credentials>> base = Deferred2.fromFutureOr(future,
                () -> new AuthOperation<>(Failure.cancelled(), null));

        return base;
    }

    /**
     * Callback passed to authorize. Null results are ignored, so a failed authorization leaves the
     * stored credentials unchanged.
     */
    private void applyResult(TokenResponse result) {
        if (result != null) {
            this.saveCredentials(result.getCredentials());
        }
    }

    /**
     * When Flags.enabled() is true, a null argument is ignored and memory is updated before
     * storage. The refresh token is written under the account-id key, which is what
     * loadStoredCredentials later passes to TokenResponse.restore.
     */
    public void saveCredentials(Credentials credentials) {
        boolean checks = Flags.enabled();
        if (checks) {
            if (credentials == null) {
                return;
            }

            this.updateCredentials(credentials);
        }

        storeCredentials(credentials.getToken(), credentials.getSecret(), credentials.getRefreshToken());
        // After storing, refreshes the agreement state if it is active. A missing instance ends
        // the call only while the flag check is on.
        if (AgreementState.isActive()) {
            AgreementState state = AgreementState.getInstance();
            if (checks && state == null) {
                return;
            }
            state.refresh();
        }
    }

    public void clearCredentials() {
        // Captured before the reset, since afterwards the field holds EMPTY. Revocation therefore
        // uses the refresh token that was in effect.
        String refreshToken = this.credentials.getRefreshToken();
        this.updateCredentials(Credentials.EMPTY);
        Prefs.remove(tokenKey());
        Prefs.remove(secretKey());
        Prefs.remove(accountIdKey());
        this.provider.revoke(refreshToken);
    }

    /**
     * Returns null when the preference is absent, because decrypt passes null through.
     */
    @Nullable
    private static String readSecret() {
        return decrypt(Prefs.get(secretKey(), null));
    }

    @Nullable
    private static String readToken() {
        return decrypt(Prefs.get(tokenKey(), null));
    }

    @Nullable
    private static String readAccountId() {
        return decrypt(Prefs.get(accountIdKey(), null));
    }

    /**
     * The token is written on every call. The secret is written only when non-null, so an earlier
     * secret is kept otherwise. A null account id removes the entry so a stale one cannot be
     * restored later.
     */
    private static void storeCredentials(String token, String secret, String accountId) {
        boolean bypass = Flags.disabled();
        Prefs.put(tokenKey(), encrypt(token));
        if (bypass) {
            Prefs.remove(secret);
            return;
        }

        if (secret != null) {
            Prefs.put(secretKey(), encrypt(secret));
        }

        if (accountId != null) {
            Prefs.put(accountIdKey(), encrypt(accountId));
            return;
        }

        Prefs.remove(accountIdKey());
    }

    /**
     * Each key method decodes one fixed table entry. After the first call the cached value is
     * returned.
     */
    private static String tokenKey() {
        return decodeString(813739481, 813750441, (int) 4946988580964L);
    }

    private static String secretKey() {
        return decodeString(-998205205, -998180669, (int) 111068852483415L);
    }

    private static String accountIdKey() {
        return decodeString(395620086, -395638400, (int) 67254497264457L);
    }

    /**
     * Applies the byte mask first and then the codec. decrypt undoes the two steps in the reverse
     * order, so that order must stay matched. Returns the input unchanged when Flags.disabled() is
     * true.
     */
    private static String encrypt(String input) {
        try {
            long seed = 15299611633609L;
            if (Flags.disabled()) {
                return input;
            }
            if (input == null) {
                return null;
            }

            Object codec = call(null, Invoker.noArgs(), -6372349362183905875L, seed);
            // getBytes returns a new array, so masking it in place does not affect the caller's
            // string.
            byte[] bytes = (byte[]) call(codec, Invoker.bytesArgs(xorBytes(input.getBytes(charset))),
                    -6372445209787724580L, seed);
            return new String(bytes, charset);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    static String decrypt(String encrypted) {
        try {
            long seed = 136929354483842L;
            if (Flags.disabled()) {
                return encrypted;
            }
            if (encrypted == null) {
                return null;
            }

            Object codec = call(null, Invoker.noArgs(), -8585200099593748453L, seed);
            byte[] bytes = (byte[]) call(codec, Invoker.bytesArgs(encrypted.getBytes(charset)),
                    -8593904770723319599L, seed);
            // The codec output is unmasked last, matching encrypt's order in reverse.
            return new String(xorBytes(bytes), charset);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Masks in place and returns the same array. The key repeats: with a 4-byte key, byte 5 uses
     * key[1]. When Flags.enabled() is false, the loop does not run and the bytes come back
     * unchanged.
     */
    private static byte[] xorBytes(byte[] bytes) {
        byte[] key = xorKey;
        boolean checks = Flags.enabled();

        for (int i = 0; checks && i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }

        return bytes;
    }

    // Resolves the target method by key and invokes it, rethrowing what the target threw.
    private static Object call(Object target, Object[] args, long key, long seed) throws Throwable {
        // A null target works for static methods.
        Method method = Invoker.method(key, seed);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers and sneakyThrow see the exception the
            // target actually threw.
            throw e.getTargetException();
        }
    }

    // Decodes an entry of the packed string table and caches the result.
    private static String decodeString(int index, int mask, int seed) {
        // The low 16 bits of index ^ seed ^ 0xffffedbd select the slot, which must fall within the
        // 21 table entries.
        int slot = (index ^ seed ^ 0xffffedbd) & 0xffff;
        if (stringCache[slot] == null) {
            char[] chars = packedStrings[slot].toCharArray();
            // The low byte of the entry's first char picks the start shift, so the entry
            // identifies its own offset.
            int shift = SHIFT_TABLE[chars[0] & 0xff];
            int mixed = mask ^ seed;
            // The low byte of mask ^ seed minus the shift, wrapped into 0..255. For example, a low
            // byte of 10 and a shift of 30 give -20, which becomes 236.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key starts from the second byte of mask ^ seed, with the same shift
            // and wrap.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ evenKey);
                    // After each char, its key is rotated right by 3 within 8 bits and mixed with
                    // the decoded char. A key of 1 becomes 32 before the mix. Even and odd keys
                    // evolve separately.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                }
            }
            stringCache[slot] = new String(chars).intern();
        }
        return stringCache[slot];
    }

    /**
     * Lets a checked Throwable leave a method that does not declare it. T is inferred as an
     * unchecked type at call sites, and the RuntimeException return type lets callers write throw
     * sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
