package com.intellij.ide.license;

import com.intellij.ide.keys.LicenseKeys;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.ReflectionUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.codewithme.bundle.ChainResult;
import com.jetbrains.codewithme.bundle.KeyRecord;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.params.RsaSignatureParams;
import com.jetbrains.guest.signing.CertChainVerifier;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public final class LicenseVerifier {
    private final Object delegate;
    private static final String[] strings;
    private static final String[] internedStrings;

    // Decodes the packed string table once at class load; entries are decrypted lazily by decryptString.
    static {
        String[] decoded = new String[30];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000b';
        int position = -1;
        table:
        while (true) {
            int mask = 17;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int salt;
                    switch (index % 7) {
                        case 0:
                            salt = 39;
                            break;
                        case 1:
                            salt = 9;
                            break;
                        case 2:
                            salt = 25;
                            break;
                        case 3:
                            salt = 41;
                            break;
                        case 4:
                            salt = 4;
                            break;
                        case 5:
                            salt = 115;
                            break;
                        default:
                            salt = 123;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (mask ^ salt));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                decoded[count++] = value;
                if (stage == 0) {
                    if ((position += chunkLength) >= packedLength) {
                        strings = decoded;
                        internedStrings = new String[30];
                        break table;
                    }
                    chunkLength = packed.charAt(position);
                } else {
                    if ((position += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(position);
                        continue table;
                    }
                    packed = "";
                    packedLength = "".length();
                    chunkLength = '\u0017';
                    position = -1;
                }
                mask = 107;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public LicenseVerifier(Object status, byte keyHigh, long keyLow) {
        long tag = ((long) keyHigh << 56 | keyLow << 8 >>> 8) ^ 0x489f557f768eL;
        this.delegate = new ChainResult<>(tag, status);
    }

    public Object evaluate(byte keyHigh, long keyLow, Object digest) {
        long tag = (long) keyHigh << 56 | keyLow << 8 >>> 8;
        long buyLicenseKey = tag ^ 0x382efcda55f6L;
        long signatureB64Key = tag ^ 0x4ae9b0efefc5L;
        long publicKeyB64Key = tag ^ 0x62ea07870b0dL;
        long signedProductsB64Key = tag ^ 0x448286a3a3cL;
        byte chainLicenseInvalidPluginKey = (byte) (signedProductsB64Key >>> 56);
        long b64Key = signedProductsB64Key << 8 >>> 8;
        long ltEndpointKey = tag ^ 0xb9d1f99a4a5L;
        byte flexAuthRealmKey = (byte) (ltEndpointKey >>> 56);
        long clientIdKey = ltEndpointKey << 8 >>> 8;
        long signedLicenseB64Key = tag ^ 0x5619180bd5e8L;
        long realmClientIdKey = tag ^ 0x4d59b85c9403L;
        long pkcs11PinCmdKey = tag ^ 0x3dd653f380L;
        long eulaKey = tag ^ 0x780ac42663d2L;
        byte publicKeyChecksumKey = (byte) (eulaKey >>> 56);
        long rsaKey = eulaKey << 8 >>> 8;
        long modulusKey = tag ^ 0x464cdcf68e7fL;
        long signatureKey = tag ^ 0x240b1b6eeb9dL;
        long expiringSoonReactAtKey = tag ^ 0x168250711c14L;
        byte relicensePeriodDaysKey = (byte) (expiringSoonReactAtKey >>> 56);
        long reactStartKey = expiringSoonReactAtKey << 8 >>> 8;
        long licenseValidUnknownEditionKey = tag ^ 0x1b7605feed3dL;
        byte bundlePrecertifiedKey = (byte) (licenseValidUnknownEditionKey >>> 56);
        long extendedKey = licenseValidUnknownEditionKey << 8 >>> 8;
        long signatureListKey = tag ^ 0x7c0c798ea60eL;
        long enterpriseKey = tag ^ 0x7f53adcbf57dL;
        long governmentKey = tag ^ 0x619a54f026fcL;
        long portal2Key = tag ^ 0x70a0e15d5126L;
        byte gatewayCheckConsumptionLevelKey = (byte) (portal2Key >>> 56);
        long licenseRegistryPublisherKey = portal2Key << 8 >>> 8;
        long relicensePeriodFinalKey = tag ^ 0x6c99b77e0568L;
        long signatureStalenessLimitKey = tag ^ 0x41b40756477cL;
        byte reactStopKey = (byte) (signatureStalenessLimitKey >>> 56);
        long lastLicenseVerificationKey = signatureStalenessLimitKey << 8 >>> 8;
        long signatureStalenessScaleKey = tag ^ 0x5f07be3ed83cL;
        long gatewayCheckMinimumKey = tag ^ 0x4f8b9712dcc2L;
        long onlineReactStartKey = tag ^ 0x1e1247ff2a8L;
        long bundleEnterpriseKey = tag ^ 0x484448a84761L;
        byte bundleFeaturesB64Key = (byte) (bundleEnterpriseKey >>> 56);
        long rsaWebCertBegKey = bundleEnterpriseKey << 8 >>> 8;
        long startDateTimeKey = tag ^ 0x45258ec6eb9aL;
        byte webCertDepKey = (byte) (startDateTimeKey >>> 56);
        long responseKey = startDateTimeKey << 8 >>> 8;
        long lastLicenseValidationKey = tag ^ 0x22b1d8669a06L;
        long shutdownDelayKey = tag ^ 0x4f15ab34e119L;
        long acceptTermsKey = tag ^ 0x1addcb3d2acbL;
        byte webCertEndPropertyKey = (byte) (acceptTermsKey >>> 56);
        long licenseServerRegExpPropertiesKey = acceptTermsKey << 8 >>> 8;
        long licenseServerRegExpHostnameKey = tag ^ 0x2df0c9df32d8L;
        long licenseServerRegExpKey = tag ^ 0x2a1e6a2c383fL;
        byte licenseServerDownKey = (byte) (licenseServerRegExpKey >>> 56);
        long delayedIdleShutdownKey = licenseServerRegExpKey << 8 >>> 8;
        long signatureStalenessOffsetKey = tag ^ 0x4b55e5461e5L;

        String[] strings = StringTable.table();
        try {
            Object bundle = ReflectionHelper.method(-2350538239276642199L, tag).invoke(null,
                    ReflectionHelper.args(buyLicenseKey, (ChainResult) ReflectionHelper.field(-2350484278664159632L, tag).get(this)));

            Object parts = digest;
            if (strings == null) {
                if (parts instanceof BundleQuery) {
                    return bundle;
                }
                Function function = (Function) ReflectionHelper.method(-2539533854361256125L, tag).invoke(null,
                        ReflectionHelper.args(null, new Class[]{}, ReflectionHelper.field(-2350380977860282645L, tag).get(null)));
                parts = ReflectionHelper.method(-2538515139626365141L, tag).invoke(function, ReflectionHelper.args(bundle));
            }

            Object data = ReflectionHelper.method(-2350432374358933975L, tag).invoke(null, ReflectionHelper.args(parts, 1));
            byte[] signedData = (byte[]) ReflectionHelper.method(-2350790413728754227L, tag).invoke(null,
                    ReflectionHelper.args(String.valueOf(data).getBytes(StandardCharsets.UTF_8), signatureB64Key));
            data = ReflectionHelper.method(-2350432374358933975L, tag).invoke(null, ReflectionHelper.args(parts, 2));
            byte[] signatureBytes = (byte[]) ReflectionHelper.method(-2350790413728754227L, tag).invoke(null,
                    ReflectionHelper.args(String.valueOf(data).getBytes(StandardCharsets.UTF_8), signatureB64Key));
            CertChainVerifier parser = (CertChainVerifier) ReflectionHelper.method(-2350870608177234569L, tag).invoke(null,
                    ReflectionHelper.args((String) LicenseKeys.getInstance().getPublicKeyText(), publicKeyB64Key));
            data = ReflectionHelper.method(-2350432374358933975L, tag).invoke(null, ReflectionHelper.args(parts, 3));
            byte[] certificateBytes = (byte[]) ReflectionHelper.method(-2350790413728754227L, tag).invoke(null,
                    ReflectionHelper.args(String.valueOf(data).getBytes(StandardCharsets.UTF_8), signatureB64Key));
            Object rootCertificates = ReflectionHelper.method(-2309788374721624676L, tag).invoke(null, ReflectionHelper.noArgs());
            Object certificateChain = ReflectionHelper.method(-2350600536694930056L, tag).invoke(parser,
                    ReflectionHelper.args(certificateBytes, rootCertificates, chainLicenseInvalidPluginKey, b64Key, false));
            Object certificateObject = ReflectionHelper.method(-2350538239276642199L, tag).invoke(null,
                    ReflectionHelper.args(buyLicenseKey, (ChainResult) ChainResult.class.cast(certificateChain)));
            Certificate cert = (Certificate) Certificate.class.cast(certificateObject);
            KeyRecord algorithm = (KeyRecord) ReflectionHelper.method(-2350686688613272376L, tag).invoke(null,
                    ReflectionHelper.args(flexAuthRealmKey, decryptString(62389320 - 16699, -62389320 - -24530, (int) tag), clientIdKey));

            // Verify the signature either with the RSA key of the certificate or with a java.security.Signature.
            Object result;
            boolean valid;
            verification:
            {
                Object signatureSource;
                useSignature:
                {
                    int algorithmId;
                    chooseAlgorithm:
                    {
                        fallback:
                        {
                            Object publicKey;
                            rsaKeyPath:
                            {
                                signatureSource = algorithm;
                                if (keyHigh < 0) {
                                    break useSignature;
                                }
                                if (signatureSource == null) {
                                    break fallback;
                                }
                                publicKey = (PublicKey) ReflectionHelper.method(-2348811156371755468L, tag).invoke(cert,
                                        ReflectionHelper.noArgs());
                                if (strings == null) {
                                    algorithmId = publicKey instanceof RSAPublicKey ? 1 : 0;
                                    if (keyLow >= 0L) {
                                        if (algorithmId != 0) {
                                            PublicKey key = (PublicKey) ReflectionHelper.method(-2348811156371755468L, tag).invoke(cert,
                                                    ReflectionHelper.noArgs());
                                            publicKey = RSAPublicKey.class.cast(key);
                                            break rsaKeyPath;
                                        }
                                        break fallback;
                                    }
                                    break chooseAlgorithm;
                                }
                            }
                            RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
                            result = rsaPublicKey;
                            BigInteger modulus = (BigInteger) ReflectionHelper.method(-2348890600504489983L, tag).invoke(rsaPublicKey,
                                    ReflectionHelper.noArgs());
                            BigInteger exponent = (BigInteger) ReflectionHelper.method(-2348670248681210269L, tag).invoke(rsaPublicKey,
                                    ReflectionHelper.noArgs());
                            boolean verified = (Boolean) ReflectionHelper.method(-2348745889570271893L, tag).invoke(null,
                                    ReflectionHelper.args(algorithm, new RsaSignatureParams(false, signedLicenseB64Key, modulus, exponent),
                                            signedData, signatureBytes, realmClientIdKey));
                            valid = verified;
                            if (keyLow < 0L || strings == null) {
                                break verification;
                            }
                        }
                        algorithmId = 62389320 - 16700;
                    }
                    signatureSource = ReflectionHelper.method(-2567766269395619601L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(algorithmId, 62389320 - 6876, (int) tag)));
                }
                Signature signature = (Signature) signatureSource;
                result = signature;
                ReflectionHelper.method(-2567746818135691992L, tag).invoke(signature, ReflectionHelper.args(cert));
                ReflectionHelper.method(-2568068257097046622L, tag).invoke(signature, ReflectionHelper.args(signedData));
                valid = (Boolean) ReflectionHelper.method(-2568115929691817585L, tag).invoke(signature, ReflectionHelper.args(signatureBytes));
            }

            // The id inside the signed data has to match the first part.
            boolean idMatches = valid;
            if (strings == null) {
                if (!idMatches) {
                    return null;
                }
                Object idKey = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                        ReflectionHelper.args(decryptString(62389320 - 16697, 62389320 - 19212, (int) tag)));
                result = ReflectionHelper.method(-2349137324470263308L, tag).invoke(null,
                        ReflectionHelper.args(signedData, idKey, pkcs11PinCmdKey));
                Object expectedId = ReflectionHelper.method(-2350432374358933975L, tag).invoke(null, ReflectionHelper.args(parts, 0));
                idMatches = expectedId.equals(result);
            }
            if (!idMatches) {
                return null;
            }

            int match = digest instanceof PresenceQuery ? 1 : 0;
            if (keyLow > 0L && strings == null) {
                if (match != 0) {
                    return Boolean.TRUE;
                }
                match = digest instanceof IdQuery ? 1 : 0;
            }
            if (keyLow > 0L && strings == null) {
                if (match != 0) {
                    return result;
                }
                match = digest instanceof TextQuery ? 1 : 0;
            }
            if (keyLow > 0L && strings == null) {
                if (match != 0) {
                    Object key = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16698, -62389320 - -5881, (int) tag)));
                    return ReflectionHelper.method(-2349137324470263308L, tag).invoke(null,
                            ReflectionHelper.args(signedData, key, pkcs11PinCmdKey));
                }
                match = digest instanceof LabelQuery ? 1 : 0;
            }
            if (keyHigh >= 0 && strings == null) {
                if (match != 0) {
                    Object key = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16703, -62389320 - -21035, (int) tag)));
                    return ReflectionHelper.method(-2349137324470263308L, tag).invoke(null,
                            ReflectionHelper.args(signedData, key, pkcs11PinCmdKey));
                }
                match = digest instanceof ContactQuery ? 1 : 0;
            }
            if (keyLow >= 0L && strings == null) {
                if (match != 0) {
                    Object key = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16704, -62389320 - -11430, (int) tag)));
                    return ReflectionHelper.method(-2349137324470263308L, tag).invoke(null,
                            ReflectionHelper.args(signedData, key, pkcs11PinCmdKey));
                }
                match = digest instanceof RestrictionQuery ? 1 : 0;
            }
            if (keyHigh >= 0 && strings == null) {
                if (match != 0) {
                    Object key = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16701, 62389320 - 25369, (int) tag)));
                    return ReflectionHelper.method(-2349137324470263308L, tag).invoke(null,
                            ReflectionHelper.args(signedData, key, pkcs11PinCmdKey));
                }
                match = digest instanceof FlagQuery ? 1 : 0;
            }
            if (keyHigh >= 0 && strings == null) {
                if (match != 0) {
                    Object key = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16702, -62389320 - -17027, (int) tag)));
                    Object value = ReflectionHelper.method(-2349137324470263308L, tag).invoke(null,
                            ReflectionHelper.args(signedData, key, pkcs11PinCmdKey));
                    return Boolean.valueOf(String.valueOf(value));
                }
                match = digest instanceof NoteQuery ? 1 : 0;
            }
            if (keyHigh >= 0 && strings == null) {
                if (match != 0) {
                    Object key = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16707, 62389320 - 3555, (int) tag)));
                    return ReflectionHelper.method(-2349137324470263308L, tag).invoke(null,
                            ReflectionHelper.args(signedData, key, pkcs11PinCmdKey));
                }
                match = digest instanceof MetadataQuery ? 1 : 0;
            }
            if (keyHigh >= 0 && strings == null) {
                if (match != 0) {
                    Object key = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16708, -62389320 - -11110, (int) tag)));
                    return ReflectionHelper.method(-2349137324470263308L, tag).invoke(null,
                            ReflectionHelper.args(signedData, key, pkcs11PinCmdKey));
                }
                match = digest instanceof MatchQuery ? 1 : 0;
            }
            if (strings == null) {
                if (match != 0) {
                    Object key = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16705, 62389320 - 19969, (int) tag)));
                    MatchQuery query = (MatchQuery) digest;
                    Object expected = ReflectionHelper.method(-2348917937514086577L, tag).invoke(query,
                            ReflectionHelper.args(publicKeyChecksumKey, rsaKey));
                    Object matched = ReflectionHelper.method(-2349035615477312625L, tag).invoke(null,
                            ReflectionHelper.args(signedData, key, expected, modulusKey));
                    return Boolean.parseBoolean(String.valueOf(matched));
                }
                Object key = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                        ReflectionHelper.args(decryptString(62389320 - 16706, -62389320 - -30902, (int) tag)));
                Object value = ReflectionHelper.method(-2349137324470263308L, tag).invoke(null,
                        ReflectionHelper.args(signedData, key, pkcs11PinCmdKey));
                match = Boolean.parseBoolean(String.valueOf(value)) ? 1 : 0;
            }
            int flagValue = match;

            boolean matches = digest instanceof SettingQuery;
            if (strings == null) {
                if (matches) {
                    return flagValue != 0;
                }
                matches = digest instanceof PrefixQuery;
            }
            if (matches) {
                boolean prefixed = (Boolean) ReflectionHelper.method(-2349387559827449511L, tag).invoke(null,
                        ReflectionHelper.args(signatureKey, signedData));
                return prefixed;
            }
            Object periodKey = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                    ReflectionHelper.args(decryptString(62389320 - 16711, 62389320 - 9144, (int) tag)));
            Object periodText = ReflectionHelper.method(-2349137324470263308L, tag).invoke(null,
                    ReflectionHelper.args(signedData, periodKey, pkcs11PinCmdKey));
            int period;
            if (strings == null && periodText == null) {
                period = 0;
            } else {
                period = (int) Float.parseFloat(String.valueOf(periodText));
            }

            matches = digest instanceof PeriodQuery;
            if (keyLow >= 0L && strings == null) {
                if (matches) {
                    return period;
                }
                matches = digest instanceof DateQuery;
            }
            if (keyLow > 0L && strings == null) {
                if (matches) {
                    DateQuery query = (DateQuery) digest;
                    byte entryKey = bundlePrecertifiedKey;
                    Object name = ReflectionHelper.method(-2349462121617144310L, tag).invoke(query,
                            ReflectionHelper.args(relicensePeriodDaysKey, reactStartKey));
                    Object nameKey = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null, ReflectionHelper.args(name));
                    FieldKey[] columns = new FieldKey[1];
                    columns[0] = (FieldKey) ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16712, -62389320 - -26791, (int) tag)));
                    Object entry = ReflectionHelper.method(-2349218207027351283L, tag).invoke(null,
                            ReflectionHelper.args(entryKey, signedData, extendedKey, nameKey, columns));
                    return ReflectionHelper.method(-2349277312966704325L, tag).invoke(null, ReflectionHelper.args(signatureListKey, entry));
                }
                matches = digest instanceof NextDayQuery;
            }
            if (keyLow > 0L && strings == null) {
                if (matches) {
                    NextDayQuery query = (NextDayQuery) digest;
                    byte entryKey = bundlePrecertifiedKey;
                    Object name = ReflectionHelper.method(-2349675075290776639L, tag).invoke(query, ReflectionHelper.args(enterpriseKey));
                    Object nameKey = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null, ReflectionHelper.args(name));
                    FieldKey[] columns = new FieldKey[1];
                    columns[0] = (FieldKey) ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16709, -62389320 - -3005, (int) tag)));
                    Object entry = ReflectionHelper.method(-2349218207027351283L, tag).invoke(null,
                            ReflectionHelper.args(entryKey, signedData, extendedKey, nameKey, columns));
                    Object date = ReflectionHelper.method(-2349277312966704325L, tag).invoke(null, ReflectionHelper.args(signatureListKey, entry));
                    if (date == null) {
                        return null;
                    }
                    return ReflectionHelper.method(-2349700074348629686L, tag).invoke(null, ReflectionHelper.args(governmentKey, date, 1));
                }
                matches = digest instanceof EntryDateQuery;
            }
            if (keyLow > 0L && strings == null) {
                if (matches) {
                    EntryDateQuery query = (EntryDateQuery) digest;
                    byte entryKey = bundlePrecertifiedKey;
                    Object name = ReflectionHelper.method(-2349515220325728284L, tag).invoke(query,
                            ReflectionHelper.args(gatewayCheckConsumptionLevelKey, licenseRegistryPublisherKey));
                    Object nameKey = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null, ReflectionHelper.args(name));
                    FieldKey[] columns = new FieldKey[1];
                    columns[0] = (FieldKey) ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16710, 62389320 - 28469, (int) tag)));
                    Object entry = ReflectionHelper.method(-2349218207027351283L, tag).invoke(null,
                            ReflectionHelper.args(entryKey, signedData, extendedKey, nameKey, columns));
                    return ReflectionHelper.method(-2349277312966704325L, tag).invoke(null, ReflectionHelper.args(signatureListKey, entry));
                }
                matches = digest instanceof DateCheckQuery;
            }
            if (keyLow >= 0L && strings == null) {
                if (matches) {
                    DateCheckQuery query = (DateCheckQuery) digest;
                    byte entryKey = bundlePrecertifiedKey;
                    Object name = ReflectionHelper.method(-2349588484999728948L, tag).invoke(query, ReflectionHelper.args(relicensePeriodFinalKey));
                    Object nameKey = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null, ReflectionHelper.args(name));
                    FieldKey[] columns = new FieldKey[1];
                    columns[0] = (FieldKey) ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16683, 62389320 - 7393, (int) tag)));
                    Object entry = ReflectionHelper.method(-2349218207027351283L, tag).invoke(null,
                            ReflectionHelper.args(entryKey, signedData, extendedKey, nameKey, columns));
                    Object reference = ReflectionHelper.method(-2343208707047877504L, tag).invoke(query,
                            ReflectionHelper.args(reactStopKey, lastLicenseVerificationKey));
                    boolean inRange = (Boolean) ReflectionHelper.method(-2343253147345945734L, tag).invoke(null,
                            ReflectionHelper.args(entry, signatureStalenessScaleKey, reference));
                    return inRange;
                }
                matches = digest instanceof EntryCheckQuery;
            }
            if (keyHigh >= 0 && strings == null) {
                if (matches) {
                    EntryCheckQuery query = (EntryCheckQuery) digest;
                    Object name = ReflectionHelper.method(-2343029202774759290L, tag).invoke(query, ReflectionHelper.args(gatewayCheckMinimumKey));
                    FieldKey nameKey = (FieldKey) ReflectionHelper.method(-2349083516236699912L, tag).invoke(null, ReflectionHelper.args(name));
                    byte entryKey = bundlePrecertifiedKey;
                    FieldKey[] columns = new FieldKey[1];
                    columns[0] = (FieldKey) ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16684, -62389320 - -26371, (int) tag)));
                    Object entry = ReflectionHelper.method(-2349218207027351283L, tag).invoke(null,
                            ReflectionHelper.args(entryKey, signedData, extendedKey, nameKey, columns));
                    boolean accepted = (Boolean) ReflectionHelper.method(-2343124009500835350L, tag).invoke(nameKey, ReflectionHelper.args(entry));
                    return accepted;
                }
                matches = digest instanceof ExpiryQuery;
            }
            if (strings == null) {
                if (matches) {
                    ExpiryQuery query = (ExpiryQuery) digest;
                    byte entryKey = bundlePrecertifiedKey;
                    Object code = ReflectionHelper.method(-2343483625061749504L, tag).invoke(query, ReflectionHelper.args(onlineReactStartKey));
                    Object codeKey = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null, ReflectionHelper.args(code));
                    FieldKey[] columns = new FieldKey[3];
                    columns[0] = (FieldKey) ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16681, -62389320 - -8491, (int) tag)));
                    columns[1] = (FieldKey) ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16709, -62389320 - -3005, (int) tag)));
                    columns[2] = (FieldKey) ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                            ReflectionHelper.args(decryptString(62389320 - 16683, 62389320 - 7393, (int) tag)));
                    Object entry = ReflectionHelper.method(-2349218207027351283L, tag).invoke(null,
                            ReflectionHelper.args(entryKey, signedData, extendedKey, codeKey, columns));
                    Object entryCode = entry;
                    if (keyHigh >= 0) {
                        if (entryCode == null) {
                            return false;
                        }
                        entryCode = ReflectionHelper.method(-2343483625061749504L, tag).invoke(query, ReflectionHelper.args(onlineReactStartKey));
                    }
                    String expectedCode = (String) entryCode;
                    if (!expectedCode.equals(((Object[]) Object[].class.cast(entry))[0])) {
                        return false;
                    }
                    Object endDate = ReflectionHelper.method(-2349277312966704325L, tag).invoke(null,
                            ReflectionHelper.args(signatureListKey, ((Object[]) Object[].class.cast(entry))[1]));
                    Object test = endDate;
                    if (keyLow >= 0L) {
                        if (endDate == null) {
                            return true;
                        }
                        endDate = ReflectionHelper.method(-2349700074348629686L, tag).invoke(null, ReflectionHelper.args(governmentKey, endDate, 1));
                        test = ReflectionHelper.method(-2343501051068024221L, tag).invoke(null, ReflectionHelper.args(new Date()));
                    }
                    int state = ((Boolean) ReflectionHelper.method(-2524827286415552259L, tag).invoke(test,
                            ReflectionHelper.args(endDate))).booleanValue() ? 1 : 0;
                    if (keyHigh >= 0) {
                        if (state != 0) {
                            Object first = ReflectionHelper.method(-2343311539462320650L, tag).invoke(query,
                                    ReflectionHelper.args(bundleFeaturesB64Key, rsaWebCertBegKey));
                            Object firstTest = ReflectionHelper.method(-2343501051068024221L, tag).invoke(null, ReflectionHelper.args(first));
                            Object second = ReflectionHelper.method(-2343417214701683651L, tag).invoke(query,
                                    ReflectionHelper.args(webCertDepKey, responseKey));
                            boolean firstBefore = (Boolean) ReflectionHelper.method(-2524827286415552259L, tag).invoke(firstTest,
                                    ReflectionHelper.args(second));
                            Date start;
                            if (firstBefore) {
                                start = (Date) ReflectionHelper.method(-2343311539462320650L, tag).invoke(query,
                                        ReflectionHelper.args(bundleFeaturesB64Key, rsaWebCertBegKey));
                            } else {
                                start = (Date) ReflectionHelper.method(-2343417214701683651L, tag).invoke(query,
                                        ReflectionHelper.args(webCertDepKey, responseKey));
                            }
                            Predicate startTest = (Predicate) ReflectionHelper.method(-2343501051068024221L, tag).invoke(null,
                                    ReflectionHelper.args(start));
                            Object checked;
                            if (period > 0) {
                                checked = ReflectionHelper.method(-2349700074348629686L, tag).invoke(null,
                                        ReflectionHelper.args(governmentKey, endDate, period));
                            } else {
                                checked = endDate;
                            }
                            boolean inRange = (Boolean) ReflectionHelper.method(-2524827286415552259L, tag).invoke(startTest,
                                    ReflectionHelper.args(checked));
                            return inRange;
                        }
                        state = period;
                    }
                    if (state > 0) {
                        state = ((Boolean) ReflectionHelper.method(-2343769354385457170L, tag).invoke(query,
                                ReflectionHelper.args(lastLicenseValidationKey))).booleanValue() ? 1 : 0;
                        if (state != 0) {
                            Object shifted = ReflectionHelper.method(-2349700074348629686L, tag).invoke(null,
                                    ReflectionHelper.args(governmentKey, new Date(), -period));
                            Object shiftedTest = ReflectionHelper.method(-2343501051068024221L, tag).invoke(null, ReflectionHelper.args(shifted));
                            state = ((Boolean) ReflectionHelper.method(-2524827286415552259L, tag).invoke(shiftedTest,
                                    ReflectionHelper.args(endDate))).booleanValue() ? 1 : 0;
                            if (state != 0) {
                                Object second = ReflectionHelper.method(-2343417214701683651L, tag).invoke(query,
                                        ReflectionHelper.args(webCertDepKey, responseKey));
                                Object secondTest = ReflectionHelper.method(-2343501051068024221L, tag).invoke(null, ReflectionHelper.args(second));
                                Object extended = ReflectionHelper.method(-2349700074348629686L, tag).invoke(null,
                                        ReflectionHelper.args(governmentKey, endDate, period));
                                boolean inRange = (Boolean) ReflectionHelper.method(-2524827286415552259L, tag).invoke(secondTest,
                                        ReflectionHelper.args(extended));
                                return inRange;
                            }
                        }
                    }
                    Object reference = ((Object[]) Object[].class.cast(entry))[2];
                    Object second = ReflectionHelper.method(-2343417214701683651L, tag).invoke(query,
                            ReflectionHelper.args(webCertDepKey, responseKey));
                    state = ((Boolean) ReflectionHelper.method(-2343253147345945734L, tag).invoke(null,
                            ReflectionHelper.args(reference, signatureStalenessScaleKey, second))).booleanValue() ? 1 : 0;
                    return state != 0;
                }
                matches = digest instanceof NotificationQuery;
            }
            if (!matches) {
                return null;
            }

            NotificationQuery query = (NotificationQuery) digest;
            byte entryKey = bundlePrecertifiedKey;
            Object code = ReflectionHelper.method(-2343784393430779245L, tag).invoke(query, ReflectionHelper.args(shutdownDelayKey));
            Object codeKey = ReflectionHelper.method(-2349083516236699912L, tag).invoke(null, ReflectionHelper.args(code));
            FieldKey[] columns = new FieldKey[3];
            columns[0] = (FieldKey) ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                    ReflectionHelper.args(decryptString(62389320 - 16681, -62389320 - -8491, (int) tag)));
            columns[1] = (FieldKey) ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                    ReflectionHelper.args(decryptString(62389320 - 16683, 62389320 - 7393, (int) tag)));
            columns[2] = (FieldKey) ReflectionHelper.method(-2349083516236699912L, tag).invoke(null,
                    ReflectionHelper.args(decryptString(62389320 - 16709, -62389320 - -3005, (int) tag)));
            Object entry = ReflectionHelper.method(-2349218207027351283L, tag).invoke(null,
                    ReflectionHelper.args(entryKey, signedData, extendedKey, codeKey, columns));
            Object entryCode = entry;
            if (keyHigh >= 0) {
                if (entryCode == null) {
                    return null;
                }
                entryCode = ReflectionHelper.method(-2343784393430779245L, tag).invoke(query, ReflectionHelper.args(shutdownDelayKey));
            }
            String expectedCode = (String) entryCode;
            boolean codeMatches = expectedCode.equals(((Object[]) Object[].class.cast(entry))[0]);
            if (strings == null) {
                if (!codeMatches) {
                    return null;
                }
                Object startText = ((Object[]) Object[].class.cast(entry))[1];
                Object reference = strings;
                if (keyLow > 0L) {
                    reference = ReflectionHelper.method(-2343616358829857174L, tag).invoke(query,
                            ReflectionHelper.args(webCertEndPropertyKey, licenseServerRegExpPropertiesKey));
                }
                codeMatches = (Boolean) ReflectionHelper.method(-2343253147345945734L, tag).invoke(null,
                        ReflectionHelper.args(startText, signatureStalenessScaleKey, reference));
            }
            if (codeMatches) {
                return null;
            }
            Object endDate = ReflectionHelper.method(-2349277312966704325L, tag).invoke(null,
                    ReflectionHelper.args(signatureListKey, ((Object[]) Object[].class.cast(entry))[2]));
            Object nextDay = endDate;
            if (strings == null) {
                if (nextDay == null) {
                    return null;
                }
                nextDay = ReflectionHelper.method(-2349700074348629686L, tag).invoke(null, ReflectionHelper.args(governmentKey, endDate, 1));
            }
            Date date = new Date();
            Predicate nowTest = (Predicate) ReflectionHelper.method(-2343501051068024221L, tag).invoke(null, ReflectionHelper.args(date));
            int state = ((Boolean) ReflectionHelper.method(-2524827286415552259L, tag).invoke(nowTest,
                    ReflectionHelper.args(nextDay))).booleanValue() ? 1 : 0;
            if (strings == null) {
                if (state != 0) {
                    if (flagValue != 0) {
                        return null;
                    }
                    Object twoWeeksBefore = ReflectionHelper.method(-2349700074348629686L, tag).invoke(null,
                            ReflectionHelper.args(governmentKey, endDate, -14));
                    Object[] testArgs = strings;
                    if (keyHigh >= 0) {
                        testArgs = ReflectionHelper.args(twoWeeksBefore);
                    }
                    boolean reached = (Boolean) ReflectionHelper.method(-2524827286415552259L, tag).invoke(nowTest, testArgs);
                    if (reached) {
                        return null;
                    }
                    Object twelveDaysBefore = ReflectionHelper.method(-2349700074348629686L, tag).invoke(null,
                            ReflectionHelper.args(governmentKey, endDate, -12));
                    testArgs = strings;
                    if (keyLow > 0L) {
                        testArgs = ReflectionHelper.args(twelveDaysBefore);
                    }
                    reached = (Boolean) ReflectionHelper.method(-2524827286415552259L, tag).invoke(nowTest, testArgs);
                    if (reached) {
                        Object kind = ReflectionHelper.field(-2544332913171588037L, tag).get(null);
                        int days = (Integer) ReflectionHelper.method(-2343673739767442022L, tag).invoke(null,
                                ReflectionHelper.args(date, nextDay, licenseServerRegExpHostnameKey));
                        String pattern = decryptString(62389320 - 16682, 62389320 + 493, (int) tag);
                        Object[] values = new Object[2];
                        values[0] = (String) ReflectionHelper.method(-2343999777855619645L, tag).invoke(query,
                                ReflectionHelper.args(licenseServerDownKey, delayedIdleShutdownKey));
                        Function function = (Function) ReflectionHelper.method(-2539533854361256125L, tag).invoke(null,
                                ReflectionHelper.args(null, new Class[]{}, ReflectionHelper.field(-2344081600740345895L, tag).get(null)));
                        values[1] = ReflectionHelper.method(-2538515139626365141L, tag).invoke(function, ReflectionHelper.args(endDate));
                        Object message = ReflectionHelper.method(-2535911716198254144L, tag).invoke(null,
                                ReflectionHelper.args(signatureStalenessOffsetKey, pattern, values));
                        return (LicenseNotice) ReflectionHelper.method(-2343873740843225777L, tag).invoke(null,
                                ReflectionHelper.args(kind, days, message));
                    }
                    Object weekBefore = ReflectionHelper.method(-2349700074348629686L, tag).invoke(null,
                            ReflectionHelper.args(governmentKey, endDate, -7));
                    reached = (Boolean) ReflectionHelper.method(-2524827286415552259L, tag).invoke(nowTest, ReflectionHelper.args(weekBefore));
                    if (reached) {
                        return null;
                    }
                    boolean prefixed = (Boolean) ReflectionHelper.method(-2349387559827449511L, tag).invoke(null,
                            ReflectionHelper.args(signatureKey, signedData));
                    if (prefixed) {
                        int days = (Integer) ReflectionHelper.method(-2343673739767442022L, tag).invoke(null,
                                ReflectionHelper.args(date, nextDay, licenseServerRegExpHostnameKey));
                        return (LicenseNotice) ReflectionHelper.method(-2343932534380531769L, tag).invoke(null,
                                ReflectionHelper.args(query, days));
                    }
                    Object kind = ReflectionHelper.field(-2542475347443241629L, tag).get(null);
                    int days = (Integer) ReflectionHelper.method(-2343673739767442022L, tag).invoke(null,
                            ReflectionHelper.args(date, nextDay, licenseServerRegExpHostnameKey));
                    String pattern = decryptString(62389320 - 16687, 62389320 - 16115, (int) tag);
                    Object[] values = new Object[2];
                    values[0] = (String) ReflectionHelper.method(-2343999777855619645L, tag).invoke(query,
                            ReflectionHelper.args(licenseServerDownKey, delayedIdleShutdownKey));
                    Function function = (Function) ReflectionHelper.method(-2539533854361256125L, tag).invoke(null,
                            ReflectionHelper.args(null, new Class[]{}, ReflectionHelper.field(-2344081600740345895L, tag).get(null)));
                    values[1] = ReflectionHelper.method(-2538515139626365141L, tag).invoke(function, ReflectionHelper.args(endDate));
                    Object message = ReflectionHelper.method(-2535911716198254144L, tag).invoke(null,
                            ReflectionHelper.args(signatureStalenessOffsetKey, pattern, values));
                    return (LicenseNotice) ReflectionHelper.method(-2343873740843225777L, tag).invoke(null,
                            ReflectionHelper.args(kind, days, message));
                }
                state = period;
            }
            if (state > 0) {
                // Expired, but possibly still inside the grace period.
                Object shiftedNow = ReflectionHelper.method(-2349700074348629686L, tag).invoke(null,
                        ReflectionHelper.args(governmentKey, date, -period));
                Object graceEnd;
                Object graceTest = (Predicate) ReflectionHelper.method(-2343501051068024221L, tag).invoke(null,
                        ReflectionHelper.args(shiftedNow));
                extension:
                {
                    Object[] testArgs = strings;
                    if (keyHigh >= 0) {
                        if (testArgs != null) {
                            graceEnd = graceTest;
                            break extension;
                        }
                        testArgs = ReflectionHelper.args(nextDay);
                    }
                    boolean inGrace = (Boolean) ReflectionHelper.method(-2524827286415552259L, tag).invoke(graceTest, testArgs);
                    if (!inGrace) {
                        return null;
                    }
                    graceEnd = ReflectionHelper.method(-2349700074348629686L, tag).invoke(null,
                            ReflectionHelper.args(governmentKey, endDate, period));
                }
                int offset = ((Boolean) ReflectionHelper.method(-2349387559827449511L, tag).invoke(null,
                        ReflectionHelper.args(signatureKey, signedData))).booleanValue() ? 1 : 0;
                if (keyLow > 0L && strings == null) {
                    if (offset != 0) {
                        return (LicenseNotice) ReflectionHelper.method(-2342035020734897349L, tag).invoke(null,
                                ReflectionHelper.args(query, graceEnd));
                    }
                    offset = flagValue;
                }
                silent:
                {
                    if (strings == null) {
                        if (offset == 0) {
                            break silent;
                        }
                        offset = Math.max(0, Math.min(3, period - 3));
                    }
                    int days = offset;
                    Object shifted = ReflectionHelper.method(-2349700074348629686L, tag).invoke(null,
                            ReflectionHelper.args(governmentKey, nextDay, days));
                    boolean passed = (Boolean) ReflectionHelper.method(-2524827286415552259L, tag).invoke(nowTest,
                            ReflectionHelper.args(shifted));
                    if (!passed) {
                        String pattern = decryptString(62389320 - 16688, 62389320 - 11643, (int) tag);
                        Object[] values = new Object[2];
                        values[0] = (String) ReflectionHelper.method(-2343999777855619645L, tag).invoke(query,
                                ReflectionHelper.args(licenseServerDownKey, delayedIdleShutdownKey));
                        Function function = (Function) ReflectionHelper.method(-2539533854361256125L, tag).invoke(null,
                                ReflectionHelper.args(null, new Class[]{}, ReflectionHelper.field(-2344081600740345895L, tag).get(null)));
                        values[1] = ReflectionHelper.method(-2538515139626365141L, tag).invoke(function, ReflectionHelper.args(graceEnd));
                        Object message = ReflectionHelper.method(-2535911716198254144L, tag).invoke(null,
                                ReflectionHelper.args(signatureStalenessOffsetKey, pattern, values));
                        return (LicenseNotice) ReflectionHelper.method(-2342121016668762698L, tag).invoke(null,
                                ReflectionHelper.args(message));
                    }
                    if (strings == null) {
                        return null;
                    }
                }
                String pattern = decryptString(62389320 - 16685, -62389320 - -23657, (int) tag);
                Object[] values = new Object[3];
                values[0] = (String) ReflectionHelper.method(-2343999777855619645L, tag).invoke(query,
                        ReflectionHelper.args(licenseServerDownKey, delayedIdleShutdownKey));
                Function function = (Function) ReflectionHelper.method(-2539533854361256125L, tag).invoke(null,
                        ReflectionHelper.args(null, new Class[]{}, ReflectionHelper.field(-2344081600740345895L, tag).get(null)));
                values[1] = ReflectionHelper.method(-2538515139626365141L, tag).invoke(function, ReflectionHelper.args(endDate));
                Function graceFunction = (Function) ReflectionHelper.method(-2539533854361256125L, tag).invoke(null,
                        ReflectionHelper.args(null, new Class[]{}, ReflectionHelper.field(-2344081600740345895L, tag).get(null)));
                values[2] = ReflectionHelper.method(-2538515139626365141L, tag).invoke(graceFunction, ReflectionHelper.args(graceEnd));
                Object message = ReflectionHelper.method(-2535911716198254144L, tag).invoke(null,
                        ReflectionHelper.args(signatureStalenessOffsetKey, pattern, values));
                return (LicenseNotice) ReflectionHelper.method(-2342121016668762698L, tag).invoke(null,
                        ReflectionHelper.args(message));
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    // Parses the date text and tests the reference predicate against the following day.
    private static boolean checkToken(Object token, @NotNull long tag, @NotNull Object bundle) {
        try {
            long keyId = tag ^ 0x230bc7b07e32L;
            long azureTokenKey = tag ^ 0x3e9deacefec0L;
            String[] strings = StringTable.table();
            Object candidate = bundle;
            if (strings == null) {
                if (candidate == null) {
                    Object[] args = ReflectionHelper.args(0);
                    Method method = ReflectionHelper.method(523403636205577250L, tag);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                try {
                    Object[] args = ReflectionHelper.args(keyId, token);
                    Method method = ReflectionHelper.method(529718024735988487L, tag);
                    candidate = method.invoke(null, args);
                } catch (Throwable e) {
                    return false;
                }
            }
            try {
                Object parsed = candidate;
                Object confoObj = parsed;
                if (tag >= 0L) {
                    if (strings == null) {
                        if (confoObj == null) {
                            return false;
                        }
                        confoObj = bundle;
                    }
                    Object[] args = ReflectionHelper.args(confoObj);
                    Method method = ReflectionHelper.method(524222071688602207L, tag);
                    confoObj = method.invoke(null, args);
                }
                Object[] args = ReflectionHelper.args(azureTokenKey, parsed, 1);
                Method method = ReflectionHelper.method(529295263823784310L, tag);
                Object nextDay = method.invoke(null, args);
                args = ReflectionHelper.args(nextDay);
                method = ReflectionHelper.method(345191617419937985L, tag);
                boolean result = (Boolean) method.invoke(confoObj, args);
                return result;
            } catch (Throwable e) {
                return false;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static Object parseDate(final long tag, final Object isBeforeStr) throws Throwable {
        Object simpleDateFormat = isBeforeStr;
        if (tag >= 0L) {
            if (simpleDateFormat == null) {
                return null;
            }
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(8751033490003636368L, tag);
            try {
                simpleDateFormat = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        DateFormat format = (DateFormat) simpleDateFormat;
        return format.parse(String.valueOf(isBeforeStr));
    }

    private static LicenseNotice newNotice(final NoticeKind validator0, final int message, @NlsContexts.NotificationContent final String url) {
        return new CodedNotice(validator0, message, url);
    }

    private static LicenseNotice newMessage(@NlsContexts.NotificationContent final String message) {
        return new TextNotice(message);
    }

    private static LicenseNotice newAction(final NotificationQuery action, final int message) {
        return new CountdownNotice(action, message);
    }

    private static LicenseNotice newTask(final NotificationQuery task, final Object message) {
        return new ValueNotice(task, message);
    }

    // Wraps the given value in a Predicate proxy that calls a Date method reflectively.
    private static Predicate isBeforeDate(Object isBeforeDateValue) {
        return (Predicate) ReflectionUtil.proxy(Predicate.class, (proxy, method, args) -> {
            long tag = 81927077828321L;
            Method dateLocalIsBefore = Date.class.getMethod(decryptString(576708000 - 28034, -576708000 - -29190, (int) tag), Date.class);
            Object[] dateIsBeforeDateArgs = ReflectionHelper.args(isBeforeDateValue, new Object[]{});
            Method invokeMethod = ReflectionHelper.method(1508079782604109578L, tag);
            try {
                return invokeMethod.invoke(dateLocalIsBefore, dateIsBeforeDateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        });
    }

    private static boolean hasPrefix(final long tag, final byte[] item) throws Throwable {
        long prefixKey = tag ^ 0x2436cd3d181dL;
        Object[] charsetArgs = ReflectionHelper.args(decryptString(416933670 - (char) -26977, -416933670 - -(char) -25871, (int) tag));
        Method charsetLookup = ReflectionHelper.method(3817720940827151717L, tag);
        Object charset;
        try {
            charset = charsetLookup.invoke(null, charsetArgs);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
        Object[] internalStringArgs = ReflectionHelper.args(item, charset, prefixKey);
        Method internalStringFromBytes = ReflectionHelper.method(3817667132330101353L, tag);
        Object text;
        try {
            text = internalStringFromBytes.invoke(null, internalStringArgs);
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
        return String.valueOf(text).startsWith(decryptString(416933670 - (char) -26978, -416933670 - -(char) -9937, (int) tag));
    }

    private static Object addDays(long tag, Object from, int days) {
        try {
            GregorianCalendar cal = new GregorianCalendar();
            Object[] args = ReflectionHelper.args((Date) Date.class.cast(from));
            Method dateSetTime = ReflectionHelper.method(-467798364667555649L, tag);
            try {
                dateSetTime.invoke(cal, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Calendar field 5 is the day of the month.
            args = ReflectionHelper.args(5, days);
            Method calAdd = ReflectionHelper.method(-467736915807746410L, tag);
            try {
                calAdd.invoke(cal, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = ReflectionHelper.noArgs();
            Method methodGetDate = ReflectionHelper.method(-467616948743322186L, tag);
            try {
                return (Date) methodGetDate.invoke(cal, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static int daysBetween(Object from, Object to, long tag) {
        try {
            ChronoUnit daysTemporalUnit = ChronoUnit.DAYS;
            Date fromDate = (Date) Date.class.cast(from);
            Object[] instantConversionArgs = ReflectionHelper.noArgs();
            Method toInstantMethod = ReflectionHelper.method(-1322171785590540753L, tag);
            Instant fromInstant;
            try {
                fromInstant = (Instant) toInstantMethod.invoke(fromDate, instantConversionArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Date toDate = (Date) Date.class.cast(to);
            instantConversionArgs = ReflectionHelper.noArgs();
            toInstantMethod = ReflectionHelper.method(-1322171785590540753L, tag);
            Instant toInstant;
            try {
                toInstant = (Instant) toInstantMethod.invoke(toDate, instantConversionArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return (int) daysTemporalUnit.between(fromInstant, toInstant);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void throwBadArgument(int method) {
        long tag = 90888775765725L;
        String badMethodFormat = String.format(decryptString(-1322103090 - 26285, 1322103090 + (char) -23860, (int) tag),
                decryptString(-1322103090 - 26286, -1322103090 - 23945, (int) tag),
                decryptString(-1322103090 - 26279, -1322103090 + -(char) -29065, (int) tag),
                decryptString(-1322103090 - 26280, 1322103090 + (char) -22494, (int) tag));
        throw new IllegalArgumentException(badMethodFormat);
    }

    private static Throwable passThrough(Throwable e) {
        return e;
    }

    private static String decryptString(int id, int seed, int key) {
        int index = (id ^ key ^ 0x66e6) & 0xffff;
        if (internedStrings[index] == null) {
            char[] chars = strings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 6;
                    break;
                case 1:
                    shift = 5;
                    break;
                case 2:
                    shift = 221;
                    break;
                case 3:
                    shift = 187;
                    break;
                case 4:
                    shift = 111;
                    break;
                case 5:
                    shift = 196;
                    break;
                case 6:
                    shift = 147;
                    break;
                case 7:
                    shift = 54;
                    break;
                case 8:
                    shift = 27;
                    break;
                case 9:
                    shift = 39;
                    break;
                case 10:
                    shift = 232;
                    break;
                case 11:
                    shift = 20;
                    break;
                case 12:
                    shift = 215;
                    break;
                case 13:
                    shift = 115;
                    break;
                case 14:
                    shift = 142;
                    break;
                case 15:
                    shift = 251;
                    break;
                case 16:
                    shift = 173;
                    break;
                case 17:
                    shift = 222;
                    break;
                case 18:
                    shift = 152;
                    break;
                case 19:
                    shift = 33;
                    break;
                case 20:
                    shift = 64;
                    break;
                case 21:
                    shift = 74;
                    break;
                case 22:
                    shift = 230;
                    break;
                case 23:
                    shift = 13;
                    break;
                case 24:
                    shift = 171;
                    break;
                case 25:
                    shift = 105;
                    break;
                case 26:
                    shift = 254;
                    break;
                case 27:
                    shift = 50;
                    break;
                case 28:
                    shift = 58;
                    break;
                case 29:
                    shift = 140;
                    break;
                case 30:
                    shift = 103;
                    break;
                case 31:
                    shift = 35;
                    break;
                case 32:
                    shift = 37;
                    break;
                case 33:
                    shift = 95;
                    break;
                case 34:
                    shift = 255;
                    break;
                case 35:
                    shift = 117;
                    break;
                case 36:
                    shift = 77;
                    break;
                case 37:
                    shift = 154;
                    break;
                case 38:
                    shift = 198;
                    break;
                case 39:
                    shift = 149;
                    break;
                case 40:
                    shift = 209;
                    break;
                case 41:
                    shift = 231;
                    break;
                case 42:
                    shift = 212;
                    break;
                case 43:
                    shift = 218;
                    break;
                case 44:
                    shift = 1;
                    break;
                case 45:
                    shift = 245;
                    break;
                case 46:
                    shift = 199;
                    break;
                case 47:
                    shift = 241;
                    break;
                case 48:
                    shift = 195;
                    break;
                case 49:
                    shift = 163;
                    break;
                case 50:
                    shift = 70;
                    break;
                case 51:
                    shift = 252;
                    break;
                case 52:
                    shift = 90;
                    break;
                case 53:
                    shift = 100;
                    break;
                case 54:
                    shift = 159;
                    break;
                case 55:
                    shift = 238;
                    break;
                case 56:
                    shift = 116;
                    break;
                case 57:
                    shift = 177;
                    break;
                case 58:
                    shift = 135;
                    break;
                case 59:
                    shift = 51;
                    break;
                case 60:
                    shift = 250;
                    break;
                case 61:
                    shift = 207;
                    break;
                case 62:
                    shift = 126;
                    break;
                case 63:
                    shift = 197;
                    break;
                case 64:
                    shift = 145;
                    break;
                case 65:
                    shift = 186;
                    break;
                case 66:
                    shift = 18;
                    break;
                case 67:
                    shift = 110;
                    break;
                case 68:
                    shift = 246;
                    break;
                case 69:
                    shift = 122;
                    break;
                case 70:
                    shift = 160;
                    break;
                case 71:
                    shift = 172;
                    break;
                case 72:
                    shift = 194;
                    break;
                case 73:
                    shift = 91;
                    break;
                case 74:
                    shift = 12;
                    break;
                case 75:
                    shift = 98;
                    break;
                case 76:
                    shift = 169;
                    break;
                case 77:
                    shift = 123;
                    break;
                case 78:
                    shift = 124;
                    break;
                case 79:
                    shift = 190;
                    break;
                case 80:
                    shift = 49;
                    break;
                case 81:
                    shift = 133;
                    break;
                case 82:
                    shift = 119;
                    break;
                case 83:
                    shift = 158;
                    break;
                case 84:
                    shift = 4;
                    break;
                case 85:
                    shift = 239;
                    break;
                case 86:
                    shift = 184;
                    break;
                case 87:
                    shift = 104;
                    break;
                case 88:
                    shift = 40;
                    break;
                case 89:
                    shift = 93;
                    break;
                case 90:
                    shift = 242;
                    break;
                case 91:
                    shift = 220;
                    break;
                case 92:
                    shift = 228;
                    break;
                case 93:
                    shift = 41;
                    break;
                case 94:
                    shift = 106;
                    break;
                case 95:
                    shift = 108;
                    break;
                case 96:
                    shift = 200;
                    break;
                case 97:
                    shift = 107;
                    break;
                case 98:
                    shift = 0;
                    break;
                case 99:
                    shift = 179;
                    break;
                case 100:
                    shift = 130;
                    break;
                case 101:
                    shift = 59;
                    break;
                case 102:
                    shift = 62;
                    break;
                case 103:
                    shift = 174;
                    break;
                case 104:
                    shift = 69;
                    break;
                case 105:
                    shift = 233;
                    break;
                case 106:
                    shift = 43;
                    break;
                case 107:
                    shift = 139;
                    break;
                case 108:
                    shift = 210;
                    break;
                case 109:
                    shift = 82;
                    break;
                case 110:
                    shift = 166;
                    break;
                case 111:
                    shift = 114;
                    break;
                case 112:
                    shift = 161;
                    break;
                case 113:
                    shift = 217;
                    break;
                case 114:
                    shift = 185;
                    break;
                case 115:
                    shift = 19;
                    break;
                case 116:
                    shift = 219;
                    break;
                case 117:
                    shift = 24;
                    break;
                case 118:
                    shift = 7;
                    break;
                case 119:
                    shift = 205;
                    break;
                case 120:
                    shift = 249;
                    break;
                case 121:
                    shift = 3;
                    break;
                case 122:
                    shift = 201;
                    break;
                case 123:
                    shift = 141;
                    break;
                case 124:
                    shift = 167;
                    break;
                case 125:
                    shift = 73;
                    break;
                case 126:
                    shift = 89;
                    break;
                case 127:
                    shift = 129;
                    break;
                case 128:
                    shift = 170;
                    break;
                case 129:
                    shift = 94;
                    break;
                case 130:
                    shift = 96;
                    break;
                case 131:
                    shift = 31;
                    break;
                case 132:
                    shift = 80;
                    break;
                case 133:
                    shift = 65;
                    break;
                case 134:
                    shift = 30;
                    break;
                case 135:
                    shift = 121;
                    break;
                case 136:
                    shift = 44;
                    break;
                case 137:
                    shift = 146;
                    break;
                case 138:
                    shift = 151;
                    break;
                case 139:
                    shift = 192;
                    break;
                case 140:
                    shift = 153;
                    break;
                case 141:
                    shift = 183;
                    break;
                case 142:
                    shift = 227;
                    break;
                case 143:
                    shift = 144;
                    break;
                case 144:
                    shift = 150;
                    break;
                case 145:
                    shift = 66;
                    break;
                case 146:
                    shift = 236;
                    break;
                case 147:
                    shift = 132;
                    break;
                case 148:
                    shift = 9;
                    break;
                case 149:
                    shift = 36;
                    break;
                case 150:
                    shift = 155;
                    break;
                case 151:
                    shift = 45;
                    break;
                case 152:
                    shift = 47;
                    break;
                case 153:
                    shift = 206;
                    break;
                case 154:
                    shift = 137;
                    break;
                case 155:
                    shift = 8;
                    break;
                case 156:
                    shift = 165;
                    break;
                case 157:
                    shift = 23;
                    break;
                case 158:
                    shift = 57;
                    break;
                case 159:
                    shift = 48;
                    break;
                case 160:
                    shift = 75;
                    break;
                case 161:
                    shift = 143;
                    break;
                case 162:
                    shift = 229;
                    break;
                case 163:
                    shift = 83;
                    break;
                case 164:
                    shift = 223;
                    break;
                case 165:
                    shift = 88;
                    break;
                case 166:
                    shift = 125;
                    break;
                case 167:
                    shift = 34;
                    break;
                case 168:
                    shift = 226;
                    break;
                case 169:
                    shift = 213;
                    break;
                case 170:
                    shift = 79;
                    break;
                case 171:
                    shift = 55;
                    break;
                case 172:
                    shift = 38;
                    break;
                case 173:
                    shift = 118;
                    break;
                case 174:
                    shift = 157;
                    break;
                case 175:
                    shift = 235;
                    break;
                case 176:
                    shift = 253;
                    break;
                case 177:
                    shift = 243;
                    break;
                case 178:
                    shift = 189;
                    break;
                case 179:
                    shift = 248;
                    break;
                case 180:
                    shift = 181;
                    break;
                case 181:
                    shift = 127;
                    break;
                case 182:
                    shift = 60;
                    break;
                case 183:
                    shift = 53;
                    break;
                case 184:
                    shift = 67;
                    break;
                case 185:
                    shift = 28;
                    break;
                case 186:
                    shift = 148;
                    break;
                case 187:
                    shift = 156;
                    break;
                case 188:
                    shift = 180;
                    break;
                case 189:
                    shift = 72;
                    break;
                case 190:
                    shift = 138;
                    break;
                case 191:
                    shift = 26;
                    break;
                case 192:
                    shift = 86;
                    break;
                case 193:
                    shift = 102;
                    break;
                case 194:
                    shift = 193;
                    break;
                case 195:
                    shift = 120;
                    break;
                case 196:
                    shift = 99;
                    break;
                case 197:
                    shift = 16;
                    break;
                case 198:
                    shift = 237;
                    break;
                case 199:
                    shift = 92;
                    break;
                case 200:
                    shift = 56;
                    break;
                case 201:
                    shift = 17;
                    break;
                case 202:
                    shift = 162;
                    break;
                case 203:
                    shift = 2;
                    break;
                case 204:
                    shift = 247;
                    break;
                case 205:
                    shift = 176;
                    break;
                case 206:
                    shift = 87;
                    break;
                case 207:
                    shift = 22;
                    break;
                case 208:
                    shift = 211;
                    break;
                case 209:
                    shift = 216;
                    break;
                case 210:
                    shift = 244;
                    break;
                case 211:
                    shift = 68;
                    break;
                case 212:
                    shift = 112;
                    break;
                case 213:
                    shift = 214;
                    break;
                case 214:
                    shift = 113;
                    break;
                case 215:
                    shift = 101;
                    break;
                case 216:
                    shift = 21;
                    break;
                case 217:
                    shift = 14;
                    break;
                case 218:
                    shift = 208;
                    break;
                case 219:
                    shift = 78;
                    break;
                case 220:
                    shift = 15;
                    break;
                case 221:
                    shift = 204;
                    break;
                case 222:
                    shift = 234;
                    break;
                case 223:
                    shift = 63;
                    break;
                case 224:
                    shift = 182;
                    break;
                case 225:
                    shift = 168;
                    break;
                case 226:
                    shift = 84;
                    break;
                case 227:
                    shift = 85;
                    break;
                case 228:
                    shift = 10;
                    break;
                case 229:
                    shift = 202;
                    break;
                case 230:
                    shift = 52;
                    break;
                case 231:
                    shift = 76;
                    break;
                case 232:
                    shift = 46;
                    break;
                case 233:
                    shift = 136;
                    break;
                case 234:
                    shift = 25;
                    break;
                case 235:
                    shift = 29;
                    break;
                case 236:
                    shift = 71;
                    break;
                case 237:
                    shift = 240;
                    break;
                case 238:
                    shift = 175;
                    break;
                case 239:
                    shift = 225;
                    break;
                case 240:
                    shift = 203;
                    break;
                case 241:
                    shift = 97;
                    break;
                case 242:
                    shift = 11;
                    break;
                case 243:
                    shift = 164;
                    break;
                case 244:
                    shift = 188;
                    break;
                case 245:
                    shift = 134;
                    break;
                case 246:
                    shift = 224;
                    break;
                case 247:
                    shift = 32;
                    break;
                case 248:
                    shift = 131;
                    break;
                case 249:
                    shift = 128;
                    break;
                case 250:
                    shift = 42;
                    break;
                case 251:
                    shift = 61;
                    break;
                case 252:
                    shift = 178;
                    break;
                case 253:
                    shift = 81;
                    break;
                case 254:
                    shift = 191;
                    break;
                default:
                    shift = 109;
                    break;
            }
            int mixed;
            int even = ((mixed = seed ^ key) & 0xff) - shift;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - shift;
            if (odd < 0) {
                odd += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                char c = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (c ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[position]) & 0xff;
                }
            }
            internedStrings[index] = new String(chars).intern();
        }
        return internedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
