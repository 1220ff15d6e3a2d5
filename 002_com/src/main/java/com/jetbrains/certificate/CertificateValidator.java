package com.jetbrains.certificate;

import com.jetbrains.certificate.common.CertificateSource;
import com.jetbrains.certificate.common.CryptoUtil;
import com.jetbrains.certificate.common.ValidationResult;
import com.jetbrains.certificate.common.crypto.engine.keys.params.RsaSignatureParams;
import com.runtime.support.internal.RuntimeGuard;
import com.runtime.support.internal.reflect.ReflectionTable;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateValidator {
    private static int errorNone;
    private static int errorChain;
    private static int errorCatch;
    private final CertificateSource material;
    private static int[] activeTokens;
    private static final String[] ENCRYPTED_STRINGS;
    private static final String[] DECRYPTED_STRINGS;

    // Unpacks the obfuscated string table.
    static {
        String[] decoded = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        setTokens(null);
        char chunkLength = '\u0005';
        int position = -1;
        int key = 58;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 56; break;
                    case 1: mask = 46; break;
                    case 2: mask = 62; break;
                    case 3: mask = 19; break;
                    case 4: mask = 21; break;
                    case 5: mask = 101; break;
                    default: mask = 96; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = 'P';
            position = -1;
            key = 124;
            secondPart = true;
        }
        ENCRYPTED_STRINGS = decoded;
        DECRYPTED_STRINGS = new String[8];
        errorNone = 0;
        errorChain = 1;
        errorCatch = 2;
    }

    public CertificateValidator(CertificateSource material) {
        this.material = material;
    }

    @NotNull
    protected Object loadCertificate(long salt) throws Exception {
        try {
            Object[] factoryArgs = ReflectionTable.args(decrypt(1348579230 + (char) -16004, -1348579230 - 21667, (int) salt));
            Method factoryMethod = ReflectionTable.method(7458660499211235133L, salt);
            Object certificateFactory;
            try {
                certificateFactory = factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] generateArgs = ReflectionTable.args(new ByteArrayInputStream((byte[]) material.first));
            Method generateMethod = ReflectionTable.method(7458679422367104081L, salt);
            try {
                return (Certificate) generateMethod.invoke(certificateFactory, generateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    public final Object validateChain(byte[] vaulted,
                                      Collection<byte[]> chain,
                                      long salt,
                                      boolean checkRevocation) throws Exception {
        try {
            long rootSalt = 0x3B791A894B3AL ^ salt;
            long algorithmSalt = 0x4D08A7B6526AL ^ salt;
            long keySalt = 0x27E4C12E55FCL ^ salt;
            long scopedSalt = 0x7F619312384AL ^ salt;
            int[] tokens = getTokens();

            Object[] factoryArgs = ReflectionTable.args(decrypt(1256961300 - 31475, 1256961300 - (char) -19756, (int) salt));
            Method factoryMethod = ReflectionTable.method(3222403932797035527L, salt);
            CertificateFactory certificateFactory;
            try {
                certificateFactory = (CertificateFactory) factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] crlArgs = ReflectionTable.args(new ByteArrayInputStream((byte[]) material.second));
            Method crlMethod = ReflectionTable.method(3222540700143918905L, salt);
            Collection<?> crIs;
            try {
                crIs = (Collection<?>) crlMethod.invoke(certificateFactory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] certificateArgs = ReflectionTable.args(new ByteArrayInputStream(vaulted));
            Method certificateMethod = ReflectionTable.method(3222525729010726763L, salt);
            X509Certificate certificate;
            try {
                certificate = (X509Certificate) certificateMethod.invoke(certificateFactory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            final Set<Certificate> certificates = new HashSet<>();
            certificates.add(certificate);
            boolean isValid = false;
            int revocationErrorCode = errorNone;

            try {
                X509Certificate inControl = (X509Certificate) loadCertificate(rootSalt);
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = ReflectionTable.args(certificate);
                Method selectorMethod = ReflectionTable.method(3223205679549935174L, salt);
                try {
                    selectorMethod.invoke(selector, selectorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                PKIXBuilderParameters vipPKIXBuilderParameters = new PKIXBuilderParameters(
                        Collections.singleton(new TrustAnchor(inControl, null)), selector);

                if (tokens == null) {
                    Object[] revocationArgs = ReflectionTable.args(false);
                    Method revocationMethod = ReflectionTable.method(3223301221618989761L, salt);
                    try {
                        revocationMethod.invoke(vipPKIXBuilderParameters, revocationArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                if (tokens != null || !checkRevocation) {
                    Object[] propertyArgs = ReflectionTable.noArgs();
                    Method propertyMethod = ReflectionTable.method(3223318588372220191L, salt);
                    Object certificateProperty;
                    try {
                        certificateProperty = propertyMethod.invoke(certificate, propertyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] applyArgs = ReflectionTable.args(certificateProperty);
                    Method applyMethod = ReflectionTable.method(3223413769525405996L, salt);
                    try {
                        applyMethod.invoke(vipPKIXBuilderParameters, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                boolean storeSkipped = false;
                for (byte[] cert : chain) {
                    Object[] chainArgs = ReflectionTable.args(new ByteArrayInputStream(cert));
                    Method chainMethod = ReflectionTable.method(3222525729010726763L, salt);
                    Certificate coCertificate;
                    try {
                        coCertificate = (Certificate) chainMethod.invoke(certificateFactory, chainArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    certificates.add(coCertificate);
                    if (tokens != null) {
                        storeSkipped = true;
                        break;
                    }
                }

                if (!storeSkipped) {
                    Object[] storeArgs = ReflectionTable.args(decrypt(1256961300 - 31474, 1256961300 - 16183, (int) salt),
                            new CollectionCertStoreParameters(certificates));
                    Method storeMethod = ReflectionTable.method(3222922701669513379L, salt);
                    Object intermediateCertStore;
                    try {
                        intermediateCertStore = storeMethod.invoke(null, storeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] addStoreArgs = ReflectionTable.args(intermediateCertStore);
                    Method addStoreMethod = ReflectionTable.method(3223007066871035626L, salt);
                    try {
                        addStoreMethod.invoke(vipPKIXBuilderParameters, addStoreArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                verification:
                {
                    Object[] builderArgs = ReflectionTable.args(decrypt(1256961300 - 31473, 1256961300 - 29049, (int) salt));
                    Method builderMethod = ReflectionTable.method(3223098384726213436L, salt);
                    Object certPathBuilder;
                    try {
                        certPathBuilder = builderMethod.invoke(null, builderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] buildArgs = ReflectionTable.args(vipPKIXBuilderParameters);
                    Method buildMethod = ReflectionTable.method(3223109755743673518L, salt);
                    Object cpb;
                    try {
                        cpb = buildMethod.invoke(certPathBuilder, buildArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] pathArgs = ReflectionTable.noArgs();
                    Method pathMethod = ReflectionTable.method(3223735596428195090L, salt);
                    final CertPath certPath;
                    try {
                        certPath = (CertPath) pathMethod.invoke(cpb, pathArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    if (certPath == null) {
                        break verification;
                    }

                    Object[] validatorArgs = ReflectionTable.args(decrypt(1256961300 - 31472, -1256961300 - -19433, (int) salt));
                    Method validatorMethod = ReflectionTable.method(3223807885802983289L, salt);
                    Object vipCertPathValidator;
                    try {
                        vipCertPathValidator = validatorMethod.invoke(null, validatorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] validateArgs = ReflectionTable.args(certPath, vipPKIXBuilderParameters);
                    Method validateMethod = ReflectionTable.method(3223932124505320487L, salt);
                    try {
                        isValid = (CertPathValidatorResult) validateMethod.invoke(vipCertPathValidator, validateArgs) != null;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] listArgs = ReflectionTable.noArgs();
                    Method listMethod = ReflectionTable.method(3223952873217085954L, salt);
                    final List<Certificate> certList;
                    try {
                        certList = (List<Certificate>) listMethod.invoke(certPath, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    if (tokens == null && certList == null) {
                        break verification;
                    }

                    if (!certList.isEmpty()) {
                        final List<Certificate> certs = new ArrayList<>(certList);
                        certs.add(inControl);
                        // Each certificate is checked against the public key of the one that follows it.
                        X509Certificate child = null;
                        for (Certificate cert : certs) {
                            X509Certificate parent = X509Certificate.class.cast(cert);
                            if (tokens != null) {
                                break;
                            }
                            if (child == null) {
                                child = parent;
                                continue;
                            }

                            PublicKey intercessorPublicKey = parent.getPublicKey();

                            Object[] algorithmArgs = ReflectionTable.noArgs();
                            Method algorithmMethod = ReflectionTable.method(3223472971137236389L, salt);
                            String intercessorSignature;
                            try {
                                intercessorSignature = (String) algorithmMethod.invoke(child, algorithmArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            final CertificateSource children = CryptoUtil.findAlgorithm(algorithmSalt, intercessorSignature);
                            if (children != null && intercessorPublicKey instanceof RSAPublicKey) {
                                RsaSignatureParams keyParams = new RsaSignatureParams(false,
                                        RSAPublicKey.class.cast(intercessorPublicKey).getModulus(),
                                        RSAPublicKey.class.cast(intercessorPublicKey).getPublicExponent(), keySalt);
                                Object[] tbsArgs = ReflectionTable.noArgs();
                                Method tbsMethod = ReflectionTable.method(3223525609312256204L, salt);
                                byte[] tbs;
                                try {
                                    tbs = (byte[]) tbsMethod.invoke(child, tbsArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] signatureArgs = ReflectionTable.noArgs();
                                Method signatureMethod = ReflectionTable.method(3223662225053695712L, salt);
                                byte[] signature;
                                try {
                                    signature = (byte[]) signatureMethod.invoke(child, signatureArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                isValid = CryptoUtil.verifySignature(children, keyParams, scopedSalt, tbs, signature);
                            } else {
                                final Signature signatory = Signature.getInstance(intercessorSignature);
                                Object[] initArgs = ReflectionTable.args(intercessorPublicKey);
                                Method initMethod = ReflectionTable.method(3223698549861903961L, salt);
                                try {
                                    initMethod.invoke(signatory, initArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] tbsArgs = ReflectionTable.noArgs();
                                Method tbsMethod = ReflectionTable.method(3223525609312256204L, salt);
                                byte[] tbs;
                                try {
                                    tbs = (byte[]) tbsMethod.invoke(child, tbsArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                signatory.update(tbs);
                                Object[] signatureArgs = ReflectionTable.noArgs();
                                Method signatureMethod = ReflectionTable.method(3223662225053695712L, salt);
                                byte[] signature;
                                try {
                                    signature = (byte[]) signatureMethod.invoke(child, signatureArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                isValid = signatory.verify(signature);
                            }

                            if (isValid && intercessorPublicKey instanceof RSAPublicKey) {
                                BigInteger exponent = RSAPublicKey.class.cast(intercessorPublicKey).getPublicExponent();
                                BigInteger modulus = RSAPublicKey.class.cast(intercessorPublicKey).getModulus();
                                if (!createPrimeTest(exponent, modulus).get()) {
                                    isValid = false;
                                    revocationErrorCode = errorChain;
                                }
                            }

                            if (!isValid) {
                                break;
                            }

                            child = parent;
                        }
                    }
                }
            } catch (Exception ignored) {
                isValid = false;
                revocationErrorCode = errorCatch;
            }

            if (!isValid) {
                String errorSub = revocationErrorCode > 0
                        ? decrypt(1256961300 - 31471, 1256961300 - 22482, (int) salt) + revocationErrorCode + ""
                        : "";
                throw new ValidationException(this, decrypt(1256961300 - 31470, -1256961300 - -21802, (int) salt) + errorSub);
            }

            Iterator<?> crlIterator = crIs.iterator();
            boolean pending = crlIterator.hasNext();
            while (pending) {
                CRL crl = (CRL) crlIterator.next();
                for (Certificate cert : certificates) {
                    Object[] revokedArgs = ReflectionTable.args(cert);
                    Method revokedMethod = ReflectionTable.method(3224298457464549246L, salt);
                    final boolean isRevoked;
                    try {
                        isRevoked = (Boolean) revokedMethod.invoke(crl, revokedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (tokens != null) {
                        pending = isRevoked;
                        break;
                    }
                    if (isRevoked) {
                        throw new ChainException(this, decrypt(1256961300 - 31469, -1256961300 - -18892, (int) salt));
                    }
                }
                if (tokens == null) {
                    pending = crlIterator.hasNext();
                }
            }

            ValidationResult result = ValidationResult.of(certificate);
            if (RuntimeGuard.isEnabled()) {
                setTokens(new int[2]);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Compares a reflective power computation on a random probe with the result of modularPower.
    private static Supplier<Boolean> createPrimeTest(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long salt = 116781628847189L;
                long powerSalt = salt ^ 0x5b3ce4066f25L;
                int[] tokens = getTokens();

                Object[] lengthArgs = ReflectionTable.noArgs();
                Method lengthMethod = ReflectionTable.method(-804709939918862983L, salt);
                int length;
                try {
                    length = (Integer) lengthMethod.invoke(modulus, lengthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                BigInteger probe = new BigInteger(Math.max(length >> 1, 128), new Random());

                Object[] firstArgs = ReflectionTable.args(probe);
                Method firstMethod = ReflectionTable.method(-804463022943747834L, salt);
                Object first;
                try {
                    first = firstMethod.invoke(modulus, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondArgs = ReflectionTable.args(modulus);
                Method secondMethod = ReflectionTable.method(-852798259063213532L, salt);
                Object second;
                try {
                    second = secondMethod.invoke(first, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] compareArgs = ReflectionTable.args(second);
                Method compareMethod = ReflectionTable.method(-852341717182664539L, salt);
                boolean isValid;
                try {
                    isValid = (Boolean) compareMethod.invoke(probe, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (tokens == null && isValid) {
                    Object[] powerArgs = ReflectionTable.args(exponent, modulus);
                    Method powerMethod = ReflectionTable.method(-804535787211089408L, salt);
                    Object power;
                    try {
                        power = powerMethod.invoke(probe, powerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] expectedArgs = ReflectionTable.args(modularPower(powerSalt, probe, exponent, modulus));
                    Method expectedMethod = ReflectionTable.method(-852341717182664539L, salt);
                    try {
                        isValid = (Boolean) expectedMethod.invoke(power, expectedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return isValid;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        };
    }

    // Square-and-multiply loop whose arithmetic is resolved through ReflectionTable.
    private static Object modularPower(long salt, BigInteger base, BigInteger exponent, BigInteger modulus) {
        try {
            int[] tokens = getTokens();
            BigInteger result = (BigInteger) ReflectionTable.field(-7273773518211216627L, salt).get(null);

            if (tokens == null) {
                Object[] checkArgs = ReflectionTable.args(modulus);
                Method checkMethod = ReflectionTable.method(-7273730639175426176L, salt);
                boolean condition;
                try {
                    condition = (Boolean) checkMethod.invoke(result, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (condition) {
                    return (BigInteger) ReflectionTable.field(-7273633085997333829L, salt).get(null);
                }
                result = (BigInteger) ReflectionTable.field(-7273773518211216627L, salt).get(null);
            }

            Object[] reduceArgs = ReflectionTable.args(modulus);
            Method reduceMethod = ReflectionTable.method(-7273564376572797695L, salt);
            try {
                base = (BigInteger) reduceMethod.invoke(base, reduceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            do {
                Object[] signArgs = ReflectionTable.args(ReflectionTable.field(-7273633085997333829L, salt).get(null));
                Method signMethod = ReflectionTable.method(-7273466968787030822L, salt);
                int sign;
                try {
                    sign = (Integer) signMethod.invoke(exponent, signArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (sign <= 0) {
                    break;
                }
                if (tokens != null) {
                    return exponent;
                }

                Object[] bitArgs = ReflectionTable.args(0);
                Method bitMethod = ReflectionTable.method(-7273429488127192316L, salt);
                boolean condition;
                try {
                    condition = (Boolean) bitMethod.invoke(exponent, bitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (condition) {
                    Object[] multiplyArgs = ReflectionTable.args(base);
                    Method multiplyMethod = ReflectionTable.method(-7273343319373581064L, salt);
                    Object product;
                    try {
                        product = multiplyMethod.invoke(result, multiplyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] modArgs = ReflectionTable.args(modulus);
                    Method modMethod = ReflectionTable.method(-7273564376572797695L, salt);
                    try {
                        result = (BigInteger) modMethod.invoke(product, modArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                Object[] shiftArgs = ReflectionTable.args(1);
                Method shiftMethod = ReflectionTable.method(-7210251533191644552L, salt);
                try {
                    exponent = (BigInteger) shiftMethod.invoke(exponent, shiftArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                Object[] squareArgs = ReflectionTable.args(base);
                Method squareMethod = ReflectionTable.method(-7273343319373581064L, salt);
                Object square;
                try {
                    square = squareMethod.invoke(base, squareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] squareModArgs = ReflectionTable.args(modulus);
                Method squareModMethod = ReflectionTable.method(-7273564376572797695L, salt);
                try {
                    base = (BigInteger) squareModMethod.invoke(square, squareModArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (tokens == null);

            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void setTokens(int[] tokens) {
        CertificateValidator.activeTokens = tokens;
    }

    public static int[] getTokens() {
        return activeTokens;
    }

    // Decrypts a string of the table on first use and caches it.
    private static String decrypt(int index, int seed, int salt) {
        int slot = (index ^ salt ^ 0x16e1) & 0xffff;
        if (DECRYPTED_STRINGS[slot] == null) {
            char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 189; break;
                case 1: shift = 7; break;
                case 2: shift = 190; break;
                case 3: shift = 137; break;
                case 4: shift = 52; break;
                case 5: shift = 32; break;
                case 6: shift = 214; break;
                case 7: shift = 177; break;
                case 8: shift = 133; break;
                case 9: shift = 241; break;
                case 10: shift = 37; break;
                case 11: shift = 115; break;
                case 12: shift = 94; break;
                case 13: shift = 74; break;
                case 14: shift = 218; break;
                case 15: shift = 136; break;
                case 16: shift = 192; break;
                case 17: shift = 131; break;
                case 18: shift = 10; break;
                case 19: shift = 160; break;
                case 20: shift = 183; break;
                case 21: shift = 57; break;
                case 22: shift = 161; break;
                case 23: shift = 231; break;
                case 24: shift = 182; break;
                case 25: shift = 43; break;
                case 26: shift = 53; break;
                case 27: shift = 62; break;
                case 28: shift = 84; break;
                case 29: shift = 139; break;
                case 30: shift = 87; break;
                case 31: shift = 163; break;
                case 32: shift = 240; break;
                case 33: shift = 82; break;
                case 34: shift = 85; break;
                case 35: shift = 77; break;
                case 36: shift = 200; break;
                case 37: shift = 71; break;
                case 38: shift = 135; break;
                case 39: shift = 64; break;
                case 40: shift = 186; break;
                case 41: shift = 180; break;
                case 42: shift = 225; break;
                case 43: shift = 49; break;
                case 44: shift = 89; break;
                case 45: shift = 173; break;
                case 46: shift = 16; break;
                case 47: shift = 24; break;
                case 48: shift = 60; break;
                case 49: shift = 9; break;
                case 50: shift = 1; break;
                case 51: shift = 179; break;
                case 52: shift = 4; break;
                case 53: shift = 212; break;
                case 54: shift = 92; break;
                case 55: shift = 151; break;
                case 56: shift = 228; break;
                case 57: shift = 108; break;
                case 58: shift = 125; break;
                case 59: shift = 246; break;
                case 60: shift = 254; break;
                case 61: shift = 5; break;
                case 62: shift = 178; break;
                case 63: shift = 59; break;
                case 64: shift = 193; break;
                case 65: shift = 213; break;
                case 66: shift = 201; break;
                case 67: shift = 185; break;
                case 68: shift = 134; break;
                case 69: shift = 27; break;
                case 70: shift = 23; break;
                case 71: shift = 204; break;
                case 72: shift = 158; break;
                case 73: shift = 144; break;
                case 74: shift = 93; break;
                case 75: shift = 127; break;
                case 76: shift = 199; break;
                case 77: shift = 14; break;
                case 78: shift = 124; break;
                case 79: shift = 112; break;
                case 80: shift = 140; break;
                case 81: shift = 104; break;
                case 82: shift = 123; break;
                case 83: shift = 88; break;
                case 84: shift = 96; break;
                case 85: shift = 22; break;
                case 86: shift = 106; break;
                case 87: shift = 187; break;
                case 88: shift = 181; break;
                case 89: shift = 249; break;
                case 90: shift = 70; break;
                case 91: shift = 205; break;
                case 92: shift = 25; break;
                case 93: shift = 197; break;
                case 94: shift = 63; break;
                case 95: shift = 157; break;
                case 96: shift = 36; break;
                case 97: shift = 126; break;
                case 98: shift = 68; break;
                case 99: shift = 247; break;
                case 100: shift = 40; break;
                case 101: shift = 129; break;
                case 102: shift = 19; break;
                case 103: shift = 169; break;
                case 104: shift = 120; break;
                case 105: shift = 56; break;
                case 106: shift = 83; break;
                case 107: shift = 245; break;
                case 108: shift = 0; break;
                case 109: shift = 118; break;
                case 110: shift = 209; break;
                case 111: shift = 146; break;
                case 112: shift = 105; break;
                case 113: shift = 206; break;
                case 114: shift = 150; break;
                case 115: shift = 86; break;
                case 116: shift = 113; break;
                case 117: shift = 253; break;
                case 118: shift = 138; break;
                case 119: shift = 194; break;
                case 120: shift = 195; break;
                case 121: shift = 35; break;
                case 122: shift = 248; break;
                case 123: shift = 20; break;
                case 124: shift = 230; break;
                case 125: shift = 100; break;
                case 126: shift = 243; break;
                case 127: shift = 208; break;
                case 128: shift = 215; break;
                case 129: shift = 203; break;
                case 130: shift = 67; break;
                case 131: shift = 46; break;
                case 132: shift = 117; break;
                case 133: shift = 252; break;
                case 134: shift = 17; break;
                case 135: shift = 162; break;
                case 136: shift = 143; break;
                case 137: shift = 198; break;
                case 138: shift = 39; break;
                case 139: shift = 3; break;
                case 140: shift = 172; break;
                case 141: shift = 11; break;
                case 142: shift = 242; break;
                case 143: shift = 244; break;
                case 144: shift = 12; break;
                case 145: shift = 66; break;
                case 146: shift = 221; break;
                case 147: shift = 30; break;
                case 148: shift = 149; break;
                case 149: shift = 142; break;
                case 150: shift = 220; break;
                case 151: shift = 224; break;
                case 152: shift = 69; break;
                case 153: shift = 102; break;
                case 154: shift = 222; break;
                case 155: shift = 34; break;
                case 156: shift = 72; break;
                case 157: shift = 210; break;
                case 158: shift = 13; break;
                case 159: shift = 216; break;
                case 160: shift = 207; break;
                case 161: shift = 145; break;
                case 162: shift = 234; break;
                case 163: shift = 153; break;
                case 164: shift = 223; break;
                case 165: shift = 47; break;
                case 166: shift = 236; break;
                case 167: shift = 219; break;
                case 168: shift = 170; break;
                case 169: shift = 119; break;
                case 170: shift = 44; break;
                case 171: shift = 45; break;
                case 172: shift = 21; break;
                case 173: shift = 233; break;
                case 174: shift = 98; break;
                case 175: shift = 184; break;
                case 176: shift = 8; break;
                case 177: shift = 121; break;
                case 178: shift = 107; break;
                case 179: shift = 128; break;
                case 180: shift = 103; break;
                case 181: shift = 147; break;
                case 182: shift = 55; break;
                case 183: shift = 235; break;
                case 184: shift = 110; break;
                case 185: shift = 18; break;
                case 186: shift = 227; break;
                case 187: shift = 114; break;
                case 188: shift = 76; break;
                case 189: shift = 229; break;
                case 190: shift = 155; break;
                case 191: shift = 95; break;
                case 192: shift = 6; break;
                case 193: shift = 15; break;
                case 194: shift = 202; break;
                case 195: shift = 26; break;
                case 196: shift = 97; break;
                case 197: shift = 38; break;
                case 198: shift = 159; break;
                case 199: shift = 166; break;
                case 200: shift = 255; break;
                case 201: shift = 251; break;
                case 202: shift = 116; break;
                case 203: shift = 238; break;
                case 204: shift = 171; break;
                case 205: shift = 191; break;
                case 206: shift = 48; break;
                case 207: shift = 165; break;
                case 208: shift = 41; break;
                case 209: shift = 2; break;
                case 210: shift = 29; break;
                case 211: shift = 111; break;
                case 212: shift = 188; break;
                case 213: shift = 168; break;
                case 214: shift = 148; break;
                case 215: shift = 33; break;
                case 216: shift = 99; break;
                case 217: shift = 130; break;
                case 218: shift = 50; break;
                case 219: shift = 141; break;
                case 220: shift = 196; break;
                case 221: shift = 167; break;
                case 222: shift = 101; break;
                case 223: shift = 239; break;
                case 224: shift = 79; break;
                case 225: shift = 91; break;
                case 226: shift = 174; break;
                case 227: shift = 61; break;
                case 228: shift = 31; break;
                case 229: shift = 152; break;
                case 230: shift = 122; break;
                case 231: shift = 164; break;
                case 232: shift = 51; break;
                case 233: shift = 217; break;
                case 234: shift = 132; break;
                case 235: shift = 156; break;
                case 236: shift = 237; break;
                case 237: shift = 90; break;
                case 238: shift = 226; break;
                case 239: shift = 80; break;
                case 240: shift = 78; break;
                case 241: shift = 154; break;
                case 242: shift = 75; break;
                case 243: shift = 176; break;
                case 244: shift = 211; break;
                case 245: shift = 54; break;
                case 246: shift = 28; break;
                case 247: shift = 232; break;
                case 248: shift = 175; break;
                case 249: shift = 65; break;
                case 250: shift = 109; break;
                case 251: shift = 73; break;
                case 252: shift = 42; break;
                case 253: shift = 81; break;
                case 254: shift = 250; break;
                default: shift = 58; break;
            }
            int mixed = seed ^ salt;
            int lowKey = (mixed & 0xff) - shift;
            if (lowKey < 0) {
                lowKey += 256;
            }
            int highKey = ((mixed & 0xffff) >>> 8) - shift;
            if (highKey < 0) {
                highKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ lowKey);
                    lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ highKey);
                    highKey = ((highKey >>> 3 | highKey << 5) ^ chars[position]) & 0xff;
                }
            }
            DECRYPTED_STRINGS[slot] = new String(chars).intern();
        }
        return DECRYPTED_STRINGS[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
