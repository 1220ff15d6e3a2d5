package com.jetbrains.guest.signing;

import com.intellij.runtime.flow.guard.FlowException;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.codewithme.bundle.ChainResult;
import com.jetbrains.codewithme.bundle.KeyRecord;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.params.RsaSignatureParams;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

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

public class CertChainVerifier {
    private final KeyRecord keyRecord;

    public CertChainVerifier(KeyRecord keyRecord) {
        this.keyRecord = keyRecord;
    }

    /**
     * Builds and validates the certificate path of the given leaf certificate, checks the signature
     * of every link and the revocation lists, and returns the resulting chain record.
     */
    @NotNull
    public final Object verifyChain(byte[] cert, Collection certPaths, byte key, long path, boolean checkRevocation) throws Exception {
        try {
            // Combined key used for all reflective member lookups
            long fullKey = (long) key << 56 | path << 8 >>> 8;
            long caKey = fullKey ^ 0x7ca198752cabL;
            long recordKeyMix = fullKey ^ 0xfd537f39e99L;
            int recordKeyHigh = (int) (recordKeyMix >>> 56);
            long recordKeyLow = recordKeyMix << 8 >>> 8;
            long paramsKey = fullKey ^ 0x52513061efd4L;
            long verifyKey = fullKey ^ 0x49119036ae3fL;
            long resultKeyMix = fullKey ^ 0x3a6b23371d2L;
            int resultKeyHigh = (int) (resultKeyMix >>> 56);
            long resultKeyLow = resultKeyMix << 8 >>> 8;
            Object[] factoryArgs = ReflectionCache.args(decryptString(-735958050 - 3691, 735958050 + 2414, (int) fullKey));
            Method getFactory = ReflectionCache.method(-1927147354711599562L, fullKey);
            CertificateFactory factory;
            try {
                factory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            CertificateFactory certFactory = factory;
            Object record = ReflectionCache.field(-1923135273901318615L, fullKey).get(this);
            Object[] crlArgs = ReflectionCache.args(new ByteArrayInputStream((byte[]) ReflectionCache.field(-1832662617070095997L, fullKey).get(record)));
            Method generateCrls = ReflectionCache.method(-1927236417606218220L, fullKey);
            Collection loadedCrls;
            try {
                loadedCrls = (Collection) generateCrls.invoke(certFactory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Collection crls = loadedCrls;
            CodeWithMeGuestBundle[] bundlesSnapshot = getBundles();
            Object[] leafArgs = ReflectionCache.args(new ByteArrayInputStream(cert));
            Method generateCertificate = ReflectionCache.method(-1926998408238549980L, fullKey);
            Object leaf;
            try {
                leaf = generateCertificate.invoke(certFactory, leafArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            X509Certificate leafCertificate = (X509Certificate) leaf;
            CodeWithMeGuestBundle[] bundleState = bundlesSnapshot;
            Set certificates = new HashSet<>();
            certificates.add(leafCertificate);
            boolean valid = false;
            int errorCode = ReflectionCache.field(-1923519934224748422L, fullKey).getInt(null);
            try {
                Object[] caArgs = ReflectionCache.args(caKey);
                Method loadCa = ReflectionCache.method(-1923555688351592290L, fullKey);
                Object caObject;
                try {
                    caObject = loadCa.invoke(this, caArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                X509Certificate caCertificate = (X509Certificate) caObject;
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = ReflectionCache.args(leafCertificate);
                Method selectLeaf = ReflectionCache.method(-1927117230998616019L, fullKey);
                try {
                    selectLeaf.invoke(selector, selectorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(caCertificate,
                        null)), selector);
                configureParams: {
                    PKIXBuilderParameters targetParams;
                    Object paramValue;
                    applyValue: {
                        readLeafValue: {
                            Exception e;
                            try {
                                targetParams = parameters;
                                paramValue = bundleState;
                                if (path <= 0L) {
                                    break applyValue;
                                }
                                if (paramValue != null) {
                                    break readLeafValue;
                                }
                                try {
                                    Object[] flagArgs = ReflectionCache.args(false);
                                    Method setFlag = ReflectionCache.method(-1927430849242524700L, fullKey);
                                    PKIXBuilderParameters flagTarget = targetParams;
                                    try {
                                        setFlag.invoke(flagTarget, flagArgs);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                    if (!checkRevocation) {
                                        targetParams = parameters;
                                        break readLeafValue;
                                    }
                                    break configureParams;
                                } catch (Exception e1) {
                                    e = e1;
                                }
                            } catch (Exception e1) {
                                try {
                                    throw passThrough(e1);
                                } catch (Exception e2) {
                                    e = e2;
                                }
                            }
                            throw passThrough(e);
                        }
                        Object[] valueArgs = ReflectionCache.noArgs();
                        Method readValue = ReflectionCache.method(-1906790459809487489L, fullKey);
                        try {
                            paramValue = readValue.invoke(leafCertificate, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] applyArgs = ReflectionCache.args(paramValue);
                    Method applyToParams = ReflectionCache.method(-1927512815544121495L, fullKey);
                    PKIXBuilderParameters applyTarget = targetParams;
                    try {
                        applyToParams.invoke(applyTarget, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Iterator iterator = certPaths.iterator();
                nextIntermediate: while (true) {
                    Object builderTarget;
                    buildPath: {
                        createBuilder: {
                            if (iterator.hasNext()) {
                                byte[] intermediateBytes = (byte[]) iterator.next();
                                do {
                                    try {
                                        Object[] intermediateArgs = ReflectionCache.args(new ByteArrayInputStream(intermediateBytes));
                                        Method generateIntermediate = ReflectionCache.method(-1926998408238549980L, fullKey);
                                        Certificate intermediate;
                                        try {
                                            intermediate = (Certificate) generateIntermediate.invoke(certFactory, intermediateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        certificates.add(intermediate);
                                        builderTarget = bundleState;
                                        if (path < 0L) {
                                            break buildPath;
                                        }
                                        if (builderTarget != null) {
                                            break createBuilder;
                                        }
                                        if (bundleState == null) {
                                            continue nextIntermediate;
                                        }
                                    } catch (Exception e) {
                                        throw passThrough(e);
                                    }
                                } while (key < 0);
                            }
                            Object[] storeArgs = ReflectionCache.args(decryptString(-735958050 - 3694, 735958050 + 11214, (int) fullKey),
                                    new CollectionCertStoreParameters(certificates));
                            Method getStore = ReflectionCache.method(-1923374618588248288L, fullKey);
                            Object store;
                            try {
                                store = getStore.invoke(null, storeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] addStoreArgs = ReflectionCache.args(store);
                            Method addStore = ReflectionCache.method(-1927261192583150987L, fullKey);
                            try {
                                addStore.invoke(parameters, addStoreArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        Object[] builderArgs = ReflectionCache.args(decryptString(-735958050 - 3693, -735958050 - -7874, (int) fullKey));
                        Method getBuilder = ReflectionCache.method(-1923399479521733757L, fullKey);
                        try {
                            builderTarget = getBuilder.invoke(null, builderArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] buildArgs = ReflectionCache.args(parameters);
                    Method build = ReflectionCache.method(-1927338209558513583L, fullKey);
                    Object builder = builderTarget;
                    Object buildResult;
                    try {
                        buildResult = build.invoke(builder, buildArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] pathArgs = ReflectionCache.noArgs();
                    Method getCertPath = ReflectionCache.method(-1923208525872967805L, fullKey);
                    CertPath certPath;
                    try {
                        certPath = (CertPath) getCertPath.invoke(buildResult, pathArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Exception e;
                    validation: {
                        boolean pathValid;
                        try {
                            Object validator = certPath;
                            if (key >= 0) {
                                if (validator == null) {
                                    break;
                                }
                                try {
                                    Object[] validatorArgs = ReflectionCache.args(decryptString(-735958050 - 3688, -735958050 - -5608, (int) fullKey));
                                    Method getValidator = ReflectionCache.method(-1923797278357698581L, fullKey);
                                    try {
                                        validator = getValidator.invoke(null, validatorArgs);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                } catch (Exception e1) {
                                    e = e1;
                                    break validation;
                                }
                            }
                            try {
                                Object[] validateArgs = ReflectionCache.args(certPath, parameters);
                                Method validate = ReflectionCache.method(-1923269232025322050L, fullKey);
                                Object validatorTarget = validator;
                                try {
                                    pathValid = (CertPathValidatorResult) validate.invoke(validatorTarget, validateArgs) != null;
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                            } catch (Exception e1) {
                                e = e1;
                                break validation;
                            }
                        } catch (Exception e1) {
                            try {
                                throw passThrough(e1);
                            } catch (Exception e2) {
                                e = e2;
                                break validation;
                            }
                        }
                        valid = pathValid;
                        Object[] listArgs = ReflectionCache.noArgs();
                        Method getCertificates = ReflectionCache.method(-1907032927990489985L, fullKey);
                        List chain;
                        try {
                            chain = (List) getCertificates.invoke(certPath, listArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        List chainCheck;
                        try {
                            chainCheck = chain;
                            if (bundleState == null) {
                                if (chainCheck == null) {
                                    break;
                                }
                                chainCheck = chain;
                            }
                        } catch (Exception e1) {
                            throw passThrough(e1);
                        }
                        if (!chainCheck.isEmpty()) {
                            // Each certificate must be signed by the key of the next one; the trust anchor closes the chain
                            List links = new ArrayList<>(chain);
                            links.add(caCertificate);
                            X509Certificate subject = null;
                            Iterator linkIterator = links.iterator();
                            CodeWithMeGuestBundle[] loopState;
                            do {
                                if (!linkIterator.hasNext()) {
                                    break;
                                }
                                Certificate link = (Certificate) linkIterator.next();
                                X509Certificate current = (X509Certificate) X509Certificate.class
                                        .cast(link);
                                checkLink: {
                                    X509Certificate keySource;
                                    Object[] keyArgs;
                                    readKey: {
                                        keyArgsReady: {
                                            Exception e1;
                                            pickIssuer: {
                                                firstLink: {
                                                    Exception e2;
                                                    try {
                                                        if (path < 0L || bundleState != null) {
                                                            break;
                                                        }
                                                        try {
                                                            keySource = subject;
                                                            keyArgs = bundleState;
                                                            if (key >= 0) {
                                                                if (keyArgs == null) {
                                                                    if (keySource == null) {
                                                                        break firstLink;
                                                                    }
                                                                    break pickIssuer;
                                                                }
                                                                break keyArgsReady;
                                                            }
                                                            break readKey;
                                                        } catch (Exception e3) {
                                                            e2 = e3;
                                                        }
                                                    } catch (Exception e3) {
                                                        try {
                                                            throw passThrough(e3);
                                                        } catch (Exception e4) {
                                                            e2 = e4;
                                                        }
                                                    }
                                                    throw passThrough(e2);
                                                }
                                                subject = current;
                                                try {
                                                    loopState = bundleState;
                                                    if (key < 0) {
                                                        continue;
                                                    }
                                                    if (loopState == null) {
                                                        break checkLink;
                                                    }
                                                } catch (Exception e2) {
                                                    e1 = e2;
                                                    throw passThrough(e1);
                                                }
                                            }
                                            try {
                                                keySource = current;
                                                break keyArgsReady;
                                            } catch (Exception e2) {
                                                e1 = e2;
                                            }
                                            throw passThrough(e1);
                                        }
                                        keyArgs = ReflectionCache.noArgs();
                                    }
                                    Method getPublicKey = ReflectionCache.method(-1900098884616233669L, fullKey);
                                    X509Certificate keyTarget = keySource;
                                    Object[] publicKeyArgs = keyArgs;
                                    PublicKey issuerKey;
                                    try {
                                        issuerKey = (PublicKey) getPublicKey.invoke(keyTarget, publicKeyArgs);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                    PublicKey publicKey = issuerKey;
                                    X509Certificate algorithmSource = subject;
                                    Object[] algorithmArgs = ReflectionCache.noArgs();
                                    Method getAlgorithm = ReflectionCache.method(-1923839045453037723L, fullKey);
                                    String algorithm;
                                    try {
                                        algorithm = (String) getAlgorithm.invoke(algorithmSource, algorithmArgs);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                    String algorithmName = algorithm;
                                    Object[] recordArgs = ReflectionCache.args((byte) recordKeyHigh, algorithmName, recordKeyLow);
                                    Method findRecord = ReflectionCache.method(-1919471730911523084L, fullKey);
                                    KeyRecord algorithmRecord;
                                    try {
                                        algorithmRecord = (KeyRecord) findRecord.invoke(null, recordArgs);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                    verifyLink: {
                                        Object signatureObject;
                                        InvocationTargetException invocationFailure;
                                        castSignature: {
                                            createSignature: {
                                                boolean linkValid;
                                                rsaChecked: {
                                                    Exception e2;
                                                    rsaFailed: {
                                                        Exception e3;
                                                        try {
                                                            signatureObject = algorithmRecord;
                                                            if (path <= 0L) {
                                                                break castSignature;
                                                            }
                                                            if (signatureObject == null) {
                                                                break createSignature;
                                                            }
                                                            try {
                                                                linkValid = publicKey instanceof RSAPublicKey;
                                                                if (bundleState == null) {
                                                                    try {
                                                                        if (linkValid) {
                                                                            RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class
                                                                                    .cast(publicKey);
                                                                            Object[] modulusArgs = ReflectionCache.noArgs();
                                                                            Method getModulus = ReflectionCache.method(-1919918578064739779L, fullKey);
                                                                            BigInteger modulus;
                                                                            try {
                                                                                modulus = (BigInteger) getModulus.invoke(rsaKey,
                                                                                        modulusArgs);
                                                                            } catch (InvocationTargetException e4) {
                                                                                throw e4.getTargetException();
                                                                            }
                                                                            RSAPublicKey rsaKeyCopy = (RSAPublicKey) RSAPublicKey.class
                                                                                    .cast(publicKey);
                                                                            Object[] exponentArgs = ReflectionCache.noArgs();
                                                                            Method getExponent = ReflectionCache.method(-1919698294695934881L, fullKey);
                                                                            BigInteger exponent;
                                                                            try {
                                                                                exponent = (BigInteger) getExponent.invoke(rsaKeyCopy,
                                                                                        exponentArgs);
                                                                            } catch (InvocationTargetException e4) {
                                                                                throw e4.getTargetException();
                                                                            }
                                                                            RsaSignatureParams keyParameters = new RsaSignatureParams(false,
                                                                                    paramsKey, modulus, exponent);
                                                                            X509Certificate tbsSource = subject;
                                                                            Object[] tbsArgs = ReflectionCache.noArgs();
                                                                            Method getTbs = ReflectionCache.method(-1923657396408419119L, fullKey);
                                                                            byte[] tbs;
                                                                            try {
                                                                                tbs = (byte[]) getTbs.invoke(tbsSource,
                                                                                        tbsArgs);
                                                                            } catch (InvocationTargetException e4) {
                                                                                throw e4.getTargetException();
                                                                            }
                                                                            X509Certificate signatureSource = subject;
                                                                            Object[] signatureArgs = ReflectionCache.noArgs();
                                                                            Method getSignature = ReflectionCache.method(-1923686500700486945L, fullKey);
                                                                            byte[] signatureBytes;
                                                                            try {
                                                                                signatureBytes = (byte[]) getSignature.invoke(signatureSource,
                                                                                        signatureArgs);
                                                                            } catch (InvocationTargetException e4) {
                                                                                throw e4.getTargetException();
                                                                            }
                                                                            Object[] verifyArgs = ReflectionCache.args(algorithmRecord, keyParameters, signatureBytes == null ? null : tbs, signatureBytes, verifyKey);
                                                                            Method verifyRsa = ReflectionCache.method(-1919782181913528489L, fullKey);
                                                                            try {
                                                                                linkValid = (Boolean) verifyRsa.invoke(null, verifyArgs);
                                                                                break rsaChecked;
                                                                            } catch (InvocationTargetException e4) {
                                                                                throw e4.getTargetException();
                                                                            }
                                                                        }
                                                                        break createSignature;
                                                                    } catch (Exception e4) {
                                                                        e2 = e4;
                                                                        break rsaFailed;
                                                                    }
                                                                }
                                                                break rsaChecked;
                                                            } catch (Exception e4) {
                                                                e3 = e4;
                                                            }
                                                        } catch (Exception e4) {
                                                            try {
                                                                throw passThrough(e4);
                                                            } catch (Exception e5) {
                                                                e3 = e5;
                                                            }
                                                        }
                                                        try {
                                                            throw passThrough(e3);
                                                        } catch (Exception e4) {
                                                            e2 = e4;
                                                        }
                                                    }
                                                    throw passThrough(e2);
                                                }
                                                valid = linkValid;
                                                if (path <= 0L || bundleState == null) {
                                                    break verifyLink;
                                                }
                                            }
                                            Object[] signatureInstanceArgs = ReflectionCache.args(algorithmName);
                                            Method getSignatureInstance = ReflectionCache.method(-1846068587314574637L, fullKey);
                                            try {
                                                signatureObject = getSignatureInstance.invoke(null, signatureInstanceArgs);
                                            } catch (InvocationTargetException e2) {
                                                invocationFailure = e2;
                                                throw invocationFailure.getTargetException();
                                            }
                                        }
                                        Signature signatureInstance;
                                        try {
                                            if (false) {
                                                throw (InvocationTargetException) null;
                                            }
                                            signatureInstance = (Signature) signatureObject;
                                        } catch (InvocationTargetException e2) {
                                            invocationFailure = e2;
                                            throw invocationFailure.getTargetException();
                                        }
                                        Signature verifier = signatureInstance;
                                        Object[] initArgs = ReflectionCache.args(publicKey);
                                        Method initVerify = ReflectionCache.method(-1924069306808185696L, fullKey);
                                        try {
                                            initVerify.invoke(verifier, initArgs);
                                        } catch (InvocationTargetException e2) {
                                            throw e2.getTargetException();
                                        }
                                        X509Certificate tbsSource = subject;
                                        Object[] tbsArgs = ReflectionCache.noArgs();
                                        Method getTbs = ReflectionCache.method(-1923657396408419119L, fullKey);
                                        byte[] tbs;
                                        try {
                                            tbs = (byte[]) getTbs.invoke(tbsSource, tbsArgs);
                                        } catch (InvocationTargetException e2) {
                                            throw e2.getTargetException();
                                        }
                                        Object[] updateArgs = ReflectionCache.args(tbs);
                                        Method update = ReflectionCache.method(-1846361708857385058L, fullKey);
                                        try {
                                            update.invoke(verifier, updateArgs);
                                        } catch (InvocationTargetException e2) {
                                            throw e2.getTargetException();
                                        }
                                        X509Certificate signatureSource = subject;
                                        Object[] signatureArgs = ReflectionCache.noArgs();
                                        Method getSignature = ReflectionCache.method(-1923686500700486945L, fullKey);
                                        byte[] signatureBytes;
                                        try {
                                            signatureBytes = (byte[]) getSignature.invoke(signatureSource, signatureArgs);
                                        } catch (InvocationTargetException e2) {
                                            throw e2.getTargetException();
                                        }
                                        Object[] verifySignatureArgs = ReflectionCache.args(signatureBytes);
                                        Method verify = ReflectionCache.method(-1846409450435886157L, fullKey);
                                        try {
                                            valid = (Boolean) verify.invoke(verifier, verifySignatureArgs);
                                        } catch (InvocationTargetException e2) {
                                            throw e2.getTargetException();
                                        }
                                    }
                                    boolean linkOk;
                                    integrity: {
                                        integrityDone: {
                                            integrityFailed: {
                                                Exception e1;
                                                supplierFailure: {
                                                    Exception e2;
                                                    rsaBranchFailure: {
                                                        Exception e3;
                                                        keyTypeFailure: {
                                                            Exception e4;
                                                            try {
                                                                linkOk = valid;
                                                                if (bundleState != null) {
                                                                    break integrity;
                                                                }
                                                                try {
                                                                    if (linkOk) {
                                                                        try {
                                                                            linkOk = publicKey instanceof RSAPublicKey;
                                                                            if (bundleState == null) {
                                                                                try {
                                                                                    if (linkOk) {
                                                                                        try {
                                                                                            RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(publicKey);
                                                                                            Object[] exponentArgs = ReflectionCache.noArgs();
                                                                                            Method getExponent = ReflectionCache.method(-1919698294695934881L, fullKey);
                                                                                            Object exponent;
                                                                                            try {
                                                                                                exponent = getExponent.invoke(rsaKey, exponentArgs);
                                                                                            } catch (InvocationTargetException e5) {
                                                                                                throw e5.getTargetException();
                                                                                            }
                                                                                            RSAPublicKey rsaKeyCopy = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(publicKey);
                                                                                            Object[] modulusArgs = ReflectionCache.noArgs();
                                                                                            Method getModulus = ReflectionCache.method(-1919918578064739779L, fullKey);
                                                                                            Object modulus;
                                                                                            try {
                                                                                                modulus = getModulus.invoke(rsaKeyCopy, modulusArgs);
                                                                                            } catch (InvocationTargetException e5) {
                                                                                                throw e5.getTargetException();
                                                                                            }
                                                                                            Object[] checkArgs = ReflectionCache.args(exponent, modulus);
                                                                                            Method createCheck = ReflectionCache.method(-1924143359464295229L, fullKey);
                                                                                            Supplier check;
                                                                                            try {
                                                                                                check = (Supplier) createCheck.invoke(null,
                                                                                                        checkArgs);
                                                                                            } catch (InvocationTargetException e5) {
                                                                                                throw e5.getTargetException();
                                                                                            }
                                                                                            linkOk = (Boolean) check.get();
                                                                                            if (bundleState != null) {
                                                                                                break integrity;
                                                                                            }
                                                                                            if (!linkOk) {
                                                                                                break integrityFailed;
                                                                                            }
                                                                                        } catch (Exception e5) {
                                                                                            e1 = e5;
                                                                                            break supplierFailure;
                                                                                        }
                                                                                    }
                                                                                    break integrityDone;
                                                                                } catch (Exception e5) {
                                                                                    e2 = e5;
                                                                                    break rsaBranchFailure;
                                                                                }
                                                                            }
                                                                            break integrity;
                                                                        } catch (Exception e5) {
                                                                            e3 = e5;
                                                                            break keyTypeFailure;
                                                                        }
                                                                    }
                                                                    break integrityDone;
                                                                } catch (Exception e5) {
                                                                    e4 = e5;
                                                                }
                                                            } catch (Exception e5) {
                                                                try {
                                                                    throw passThrough(e5);
                                                                } catch (Exception e6) {
                                                                    e4 = e6;
                                                                }
                                                            }
                                                            try {
                                                                throw passThrough(e4);
                                                            } catch (Exception e5) {
                                                                e3 = e5;
                                                            }
                                                        }
                                                        try {
                                                            throw passThrough(e3);
                                                        } catch (Exception e4) {
                                                            e2 = e4;
                                                        }
                                                    }
                                                    try {
                                                        throw passThrough(e2);
                                                    } catch (Exception e3) {
                                                        e1 = e3;
                                                    }
                                                }
                                                throw passThrough(e1);
                                            }
                                            valid = false;
                                            errorCode = ReflectionCache.field(-1923923591952676152L, fullKey).getInt(null);
                                        }
                                        linkOk = valid;
                                    }
                                    if (!linkOk) {
                                        break;
                                    }
                                    subject = current;
                                }
                                loopState = bundleState;
                            } while (loopState == null);
                        }
                        break;
                    }
                    throw passThrough(e);
                }
            } catch (Exception e) {
                valid = false;
                errorCode = ReflectionCache.field(-1923979057311964006L, fullKey).getInt(null);
            }
            Exception e;
            crlCheck: {
                try {
                    if (path <= 0L || !valid) {
                        break crlCheck;
                    }
                } catch (Exception e1) {
                    try {
                        throw passThrough(e1);
                    } catch (Exception e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                Iterator crlIterator = crls.iterator();
                crlLoop: while (true) {
                    boolean hasNext = crlIterator.hasNext();
                    crlEntry: while (true) {
                        Object entry = null;
                        int finished;
                        if (hasNext) {
                            entry = crlIterator.next();
                            finished = 0;
                        } else {
                            finished = 1;
                        }
                        crlState: while (true) {
                            if (finished != 0) {
                                try {
                                    Object[] resultArgs = ReflectionCache.args((byte) resultKeyHigh, resultKeyLow, leafCertificate);
                                    Method createResult = ReflectionCache.method(-1924307110315779501L, fullKey);
                                    try {
                                        entry = (ChainResult) createResult.invoke(null, resultArgs);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                    if (key >= 0) {
                                        int flag = CodeWithMeGuestBundle.flagValue();
                                        if (path > 0L) {
                                            if (flag != 0) {
                                                return entry;
                                            }
                                            flag = 4;
                                        }
                                        setBundles(new CodeWithMeGuestBundle[flag]);
                                        return entry;
                                    }
                                } catch (Exception e1) {
                                    throw passThrough(e1);
                                }
                                finished = 0;
                                continue;
                            }
                            CRL crl = (CRL) entry;
                            Iterator certIterator = certificates.iterator();
                            certLoop: while (true) {
                                hasNext = certIterator.hasNext();
                                while (true) {
                                    Object candidate = null;
                                    int done;
                                    if (hasNext) {
                                        candidate = certIterator.next();
                                        done = 0;
                                    } else {
                                        done = 1;
                                    }
                                    while (true) {
                                        if (done != 0) {
                                            candidate = bundleState;
                                            if (key >= 0) {
                                                if (candidate != null) {
                                                    finished = 1;
                                                    continue crlState;
                                                }
                                                continue crlLoop;
                                            }
                                            done = 0;
                                            continue;
                                        }
                                        Object[] revokedArgs = ReflectionCache.args((Certificate) candidate);
                                        Method isRevoked = ReflectionCache.method(-1923091788681309112L, fullKey);
                                        try {
                                            hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                        if (bundleState != null) {
                                            continue crlEntry;
                                        }
                                        try {
                                            if (path <= 0L) {
                                                break;
                                            }
                                            if (hasNext) {
                                                throw new RevokedCertificateException(this, decryptString(-735958050 - 3689, -735958050 - -3287, (int) fullKey));
                                            }
                                        } catch (Exception e1) {
                                            throw passThrough(e1);
                                        }
                                        if (bundleState == null) {
                                            continue certLoop;
                                        }
                                        done = 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String suffix;
            try {
                suffix = errorCode > 0 ? decryptString(-735958050 - 3687, -735958050 - -16968, (int) fullKey) + errorCode + "" : "";
            } catch (Exception e1) {
                e = e1;
                throw passThrough(e);
            }
            throw new ChainException(this, decryptString(-735958050 - 3690, 735958050 - 4391, (int) fullKey) + suffix);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a supplier that runs a randomized arithmetic check on the given key values.
     */
    private static Supplier<Boolean> createPrimalityTest(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long key = 87936730228594L;
                long powKey = key ^ 0x74abc8aa62fbL;
                CodeWithMeGuestBundle[] bundlesSnapshot = getBundles();
                Object[] bitLengthArgs = ReflectionCache.noArgs();
                Method bitLength = ReflectionCache.method(7344258476604818788L, key);
                int intValue;
                try {
                    intValue = (Integer) bitLength.invoke(modulus, bitLengthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger sample = new BigInteger(Math.max(intValue >> 1, 128), new Random());
                CodeWithMeGuestBundle[] bundleState = bundlesSnapshot;
                boolean booleanValue;
                result: {
                    failed: {
                        compare: {
                            FlowException failure;
                            try {
                                Object[] reduceArgs = ReflectionCache.args(sample);
                                Method reduce = ReflectionCache.method(7344517514452165682L, key);
                                Object reduced;
                                try {
                                    reduced = reduce.invoke(modulus, reduceArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] modArgs = ReflectionCache.args(modulus);
                                Method mod = ReflectionCache.method(7345182392649569754L, key);
                                Object remainder;
                                try {
                                    remainder = mod.invoke(reduced, modArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] equalsArgs = ReflectionCache.args(remainder);
                                Method equalsMethod = ReflectionCache.method(7345029250305863632L, key);
                                try {
                                    booleanValue = (Boolean) equalsMethod.invoke(sample, equalsArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (bundleState != null) {
                                    break compare;
                                }
                                if (!booleanValue) {
                                    break failed;
                                }
                            } catch (FlowException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (FlowException rethrown) {
                                    failure = rethrown;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                Object[] powArgs = ReflectionCache.args(exponent, modulus);
                                Method pow = ReflectionCache.method(7344392803323509701L, key);
                                Object expected;
                                try {
                                    expected = pow.invoke(sample, powArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] manualArgs = ReflectionCache.args(sample, exponent, powKey, modulus);
                                Method manualPow = ReflectionCache.method(7344606417725634277L, key);
                                Object actual;
                                try {
                                    actual = manualPow.invoke(null, manualArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] compareArgs = ReflectionCache.args(actual);
                                Method equalsCheck = ReflectionCache.method(7345029250305863632L, key);
                                try {
                                    booleanValue = (Boolean) equalsCheck.invoke(expected, compareArgs);
                                    break compare;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (FlowException caught) {
                                failure = caught;
                            }
                            throw passThrough(failure);
                        }
                        try {
                            if (bundleState != null) {
                                break result;
                            }
                            if (booleanValue) {
                                booleanValue = true;
                                break result;
                            }
                        } catch (FlowException caught) {
                            throw passThrough(caught);
                        }
                    }
                    booleanValue = false;
                }
                return booleanValue;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        };
    }

    /**
     * Computes base^exponent mod modulus by square-and-multiply.
     */
    private static Object modPow(BigInteger base, BigInteger exponent, long key, BigInteger modulus) {
        try {
            CodeWithMeGuestBundle[] bundlesSnapshot = getBundles();
            BigInteger accumulator;
            loadInitial: {
                notTrivial: {
                    FlowException failure;
                    try {
                        accumulator = (BigInteger) ReflectionCache.field(510431410158102470L, key).get(null);
                        Object[] equalsArgs = bundlesSnapshot;
                        if (key >= 0L) {
                            if (equalsArgs != null) {
                                break loadInitial;
                            }
                            equalsArgs = ReflectionCache.args(modulus);
                        }
                        Method equalsMethod = ReflectionCache.method(510522609582984491L, key);
                        BigInteger equalsTarget = accumulator;
                        Object[] equalsInput = equalsArgs;
                        boolean booleanValue;
                        try {
                            booleanValue = (Boolean) equalsMethod.invoke(equalsTarget, equalsInput);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!booleanValue) {
                            break notTrivial;
                        }
                    } catch (FlowException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (FlowException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        return (BigInteger) ReflectionCache.field(510536440125540877L, key).get(null);
                    } catch (FlowException caught) {
                        failure = caught;
                    }
                    throw passThrough(failure);
                }
                accumulator = (BigInteger) ReflectionCache.field(510431410158102470L, key).get(null);
            }
            BigInteger result = accumulator;
            Object[] reduceArgs = ReflectionCache.args(modulus);
            Method reduce = ReflectionCache.method(510068752520230689L, key);
            BigInteger power;
            try {
                power = (BigInteger) reduce.invoke(base, reduceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                BigInteger remaining = exponent;
                Object[] compareArgs = ReflectionCache.args(ReflectionCache.field(510536440125540877L, key).get(null));
                Method compareTo = ReflectionCache.method(510169050344243963L, key);
                int intValue;
                try {
                    intValue = (Integer) compareTo.invoke(remaining, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int done;
                if (intValue > 0) {
                    done = 0;
                } else {
                    done = 1;
                }
                while (true) {
                    BigInteger current;
                    if (done == 0) {
                        int bitArg;
                        bitChecked: {
                            FlowException failure;
                            try {
                                current = exponent;
                                if (bundlesSnapshot != null) {
                                    return current;
                                }
                                bitArg = 0;
                                if (bundlesSnapshot != null) {
                                    break bitChecked;
                                }
                            } catch (FlowException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (FlowException rethrown) {
                                    failure = rethrown;
                                    throw passThrough(failure);
                                }
                            }
                            multiply: {
                                try {
                                    Object[] testArgs = ReflectionCache.args(bitArg);
                                    Method testBit = ReflectionCache.method(510227090087690591L, key);
                                    BigInteger testTarget = current;
                                    boolean booleanValue;
                                    try {
                                        booleanValue = (Boolean) testBit.invoke(testTarget, testArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!booleanValue) {
                                        break multiply;
                                    }
                                } catch (FlowException caught) {
                                    failure = caught;
                                    throw passThrough(failure);
                                }
                                BigInteger factor = result;
                                Object[] multiplyArgs = ReflectionCache.args(power);
                                Method multiplyMethod = ReflectionCache.method(510288163705395255L, key);
                                Object product;
                                try {
                                    product = multiplyMethod.invoke(factor, multiplyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] productModArgs = ReflectionCache.args(modulus);
                                Method productMod = ReflectionCache.method(510068752520230689L, key);
                                try {
                                    result = (BigInteger) productMod.invoke(product, productModArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            current = exponent;
                            bitArg = 1;
                        }
                        Object[] shiftArgs = ReflectionCache.args(bitArg);
                        Method shiftRight = ReflectionCache.method(510922603489454657L, key);
                        BigInteger shiftTarget = current;
                        BigInteger shifted;
                        try {
                            shifted = (BigInteger) shiftRight.invoke(shiftTarget, shiftArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        exponent = shifted;
                        BigInteger squareTarget = power;
                        Object[] squareArgs = ReflectionCache.args(power);
                        Method square = ReflectionCache.method(510288163705395255L, key);
                        Object squared;
                        try {
                            squared = square.invoke(squareTarget, squareArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] squareModArgs = ReflectionCache.args(modulus);
                        Method squareMod = ReflectionCache.method(510068752520230689L, key);
                        BigInteger reducedPower;
                        try {
                            reducedPower = (BigInteger) squareMod.invoke(squared, squareModArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        power = reducedPower;
                        if (bundlesSnapshot != null) {
                            done = 1;
                            continue;
                        }
                        break;
                    }
                    if (key >= 0L) {
                        current = result;
                        return current;
                    }
                    done = 0;
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Loads the trust anchor certificate from the bytes held by the key record.
     */
    @NotNull
    protected Object loadCertificate(long key) throws Exception {
        try {
            Object[] factoryArgs = ReflectionCache.args(decryptString(1280816040 - (char) -32305, -1280816040 - -(char) -28579, (int) key));
            Method getFactory = ReflectionCache.method(-3897274965038073187L, key);
            Object factory;
            try {
                factory = getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object record = ReflectionCache.field(-3898751641978686846L, key).get(this);
            Object[] certificateArgs = ReflectionCache.args(new ByteArrayInputStream((byte[]) ReflectionCache.field(-3874767834560185214L, key).get(record)));
            Method generateCertificate = ReflectionCache.method(-3897142506411288433L, key);
            try {
                return (Certificate) generateCertificate.invoke(factory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void setBundles(CodeWithMeGuestBundle[] b) {
        bundles = b;
    }

    public static CodeWithMeGuestBundle[] getBundles() {
        return bundles;
    }

    private static int stateFlag;
    private static int secondaryStateFlag;
    private static int retryCount;
    private static CodeWithMeGuestBundle[] bundles;

    private static Exception passThrough(Exception e) {
        return e;
    }

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        try {
            long fieldKey = 55150462559384L;
            String[] strings = new String[8];
            setBundles(null);
            int index = 0;
            String data = "";
            int length = ""
                    .length();
            char chunkLength = '\u0005';
            int position = -1;
            outer: while (true) {
                int xorSeed = 43;
                position++;
                String chunk = data.substring(position, position + chunkLength);
                int mode = -1;
                while (true) {
                    int currentMode = mode;
                    int modeCopy = mode;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int charIndex = 0;
                    int limit = charCount;
                    char[] buffer = chars;
                    int xorBase = xorSeed;
                    int decoding;
                    if (charCount <= 1) {
                        decoding = 0;
                    } else {
                        decoding = 1;
                    }
                    while (true) {
                        if (decoding != 0) {
                            int limitCopy = limit;
                            char[] bufferCopy = buffer;
                            int xorBaseCopy = xorBase;
                            limit = limitCopy;
                            if (limitCopy <= charIndex) {
                                String decoded = new String(buffer).intern();
                                int finalLimit = limit;
                                switch (currentMode) {
                                    case 0:
                                        strings[index++] = decoded;
                                        if ((position += chunkLength) < length) {
                                            chunkLength = data.charAt(position);
                                            break;
                                        }
                                        encodedStrings = strings;
                                        decodedStrings = new String[8];
                                        ReflectionCache.field(-1873189374527425739L, fieldKey).setInt(null, 0);
                                        ReflectionCache.field(-1872502042781693561L, fieldKey).setInt(null, 1);
                                        ReflectionCache.field(-1872380606759426091L, fieldKey).setInt(null, 2);
                                        break outer;
                                    default:
                                        strings[index++] = decoded;
                                        if ((position += chunkLength) < length) {
                                            chunkLength = data.charAt(position);
                                            continue outer;
                                        }
                                        data = "";
                                        length = ""
                                                .length();
                                        chunkLength = 'P';
                                        position = -1;
                                        break;
                                }
                                xorSeed = 49;
                                position++;
                                chunk = data.substring(position, position + chunkLength);
                                mode = 0;
                                break;
                            }
                            decoding = 0;
                            continue;
                        }
                        int xorKey = xorBase;
                        char[] source = buffer;
                        int sourceIndex = charIndex;
                        while (true) {
                            char[] target = source;
                            int targetIndex = sourceIndex;
                            int xorValue = xorKey;
                            char current = source[sourceIndex];
                            int mask;
                            switch (charIndex % 7) {
                                case 0:
                                    mask = 97;
                                    break;
                                case 1:
                                    mask = 88;
                                    break;
                                case 2:
                                    mask = 51;
                                    break;
                                case 3:
                                    mask = 5;
                                    break;
                                case 4:
                                    mask = 81;
                                    break;
                                case 5:
                                    mask = 10;
                                    break;
                                default:
                                    mask = 62;
                                    break;
                            }
                            target[targetIndex] = (char) (current ^ (xorValue ^ mask));
                            charIndex++;
                            if (xorBase != 0) {
                                decoding = 1;
                                break;
                            }
                            xorKey = xorBase;
                            source = buffer;
                            sourceIndex = xorBase;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static String decryptString(int indexPart, int seedPart, int key) {
        int index = (indexPart ^ key ^ 0xfffffaa5) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 97;
                    break;
                case 1:
                    shift = 240;
                    break;
                case 2:
                    shift = 72;
                    break;
                case 3:
                    shift = 4;
                    break;
                case 4:
                    shift = 26;
                    break;
                case 5:
                    shift = 231;
                    break;
                case 6:
                    shift = 178;
                    break;
                case 7:
                    shift = 154;
                    break;
                case 8:
                    shift = 69;
                    break;
                case 9:
                    shift = 42;
                    break;
                case 10:
                    shift = 255;
                    break;
                case 11:
                    shift = 143;
                    break;
                case 12:
                    shift = 15;
                    break;
                case 13:
                    shift = 245;
                    break;
                case 14:
                    shift = 99;
                    break;
                case 15:
                    shift = 44;
                    break;
                case 16:
                    shift = 211;
                    break;
                case 17:
                    shift = 14;
                    break;
                case 18:
                    shift = 47;
                    break;
                case 19:
                    shift = 27;
                    break;
                case 20:
                    shift = 11;
                    break;
                case 21:
                    shift = 120;
                    break;
                case 22:
                    shift = 192;
                    break;
                case 23:
                    shift = 105;
                    break;
                case 24:
                    shift = 221;
                    break;
                case 25:
                    shift = 229;
                    break;
                case 26:
                    shift = 241;
                    break;
                case 27:
                    shift = 215;
                    break;
                case 28:
                    shift = 23;
                    break;
                case 29:
                    shift = 3;
                    break;
                case 30:
                    shift = 128;
                    break;
                case 31:
                    shift = 45;
                    break;
                case 32:
                    shift = 6;
                    break;
                case 33:
                    shift = 38;
                    break;
                case 34:
                    shift = 250;
                    break;
                case 35:
                    shift = 37;
                    break;
                case 36:
                    shift = 218;
                    break;
                case 37:
                    shift = 66;
                    break;
                case 38:
                    shift = 9;
                    break;
                case 39:
                    shift = 76;
                    break;
                case 40:
                    shift = 163;
                    break;
                case 41:
                    shift = 248;
                    break;
                case 42:
                    shift = 172;
                    break;
                case 43:
                    shift = 140;
                    break;
                case 44:
                    shift = 164;
                    break;
                case 45:
                    shift = 188;
                    break;
                case 46:
                    shift = 185;
                    break;
                case 47:
                    shift = 243;
                    break;
                case 48:
                    shift = 129;
                    break;
                case 49:
                    shift = 82;
                    break;
                case 50:
                    shift = 0;
                    break;
                case 51:
                    shift = 222;
                    break;
                case 52:
                    shift = 75;
                    break;
                case 53:
                    shift = 150;
                    break;
                case 54:
                    shift = 209;
                    break;
                case 55:
                    shift = 177;
                    break;
                case 56:
                    shift = 180;
                    break;
                case 57:
                    shift = 173;
                    break;
                case 58:
                    shift = 22;
                    break;
                case 59:
                    shift = 29;
                    break;
                case 60:
                    shift = 67;
                    break;
                case 61:
                    shift = 108;
                    break;
                case 62:
                    shift = 246;
                    break;
                case 63:
                    shift = 151;
                    break;
                case 64:
                    shift = 148;
                    break;
                case 65:
                    shift = 94;
                    break;
                case 66:
                    shift = 210;
                    break;
                case 67:
                    shift = 206;
                    break;
                case 68:
                    shift = 7;
                    break;
                case 69:
                    shift = 205;
                    break;
                case 70:
                    shift = 87;
                    break;
                case 71:
                    shift = 54;
                    break;
                case 72:
                    shift = 126;
                    break;
                case 73:
                    shift = 157;
                    break;
                case 74:
                    shift = 35;
                    break;
                case 75:
                    shift = 226;
                    break;
                case 76:
                    shift = 51;
                    break;
                case 77:
                    shift = 242;
                    break;
                case 78:
                    shift = 121;
                    break;
                case 79:
                    shift = 213;
                    break;
                case 80:
                    shift = 168;
                    break;
                case 81:
                    shift = 102;
                    break;
                case 82:
                    shift = 117;
                    break;
                case 83:
                    shift = 122;
                    break;
                case 84:
                    shift = 10;
                    break;
                case 85:
                    shift = 166;
                    break;
                case 86:
                    shift = 183;
                    break;
                case 87:
                    shift = 159;
                    break;
                case 88:
                    shift = 64;
                    break;
                case 89:
                    shift = 31;
                    break;
                case 90:
                    shift = 55;
                    break;
                case 91:
                    shift = 135;
                    break;
                case 92:
                    shift = 21;
                    break;
                case 93:
                    shift = 63;
                    break;
                case 94:
                    shift = 186;
                    break;
                case 95:
                    shift = 46;
                    break;
                case 96:
                    shift = 224;
                    break;
                case 97:
                    shift = 2;
                    break;
                case 98:
                    shift = 184;
                    break;
                case 99:
                    shift = 68;
                    break;
                case 100:
                    shift = 85;
                    break;
                case 101:
                    shift = 234;
                    break;
                case 102:
                    shift = 176;
                    break;
                case 103:
                    shift = 199;
                    break;
                case 104:
                    shift = 5;
                    break;
                case 105:
                    shift = 88;
                    break;
                case 106:
                    shift = 179;
                    break;
                case 107:
                    shift = 152;
                    break;
                case 108:
                    shift = 95;
                    break;
                case 109:
                    shift = 133;
                    break;
                case 110:
                    shift = 83;
                    break;
                case 111:
                    shift = 77;
                    break;
                case 112:
                    shift = 197;
                    break;
                case 113:
                    shift = 110;
                    break;
                case 114:
                    shift = 49;
                    break;
                case 115:
                    shift = 216;
                    break;
                case 116:
                    shift = 170;
                    break;
                case 117:
                    shift = 156;
                    break;
                case 118:
                    shift = 235;
                    break;
                case 119:
                    shift = 190;
                    break;
                case 120:
                    shift = 232;
                    break;
                case 121:
                    shift = 57;
                    break;
                case 122:
                    shift = 16;
                    break;
                case 123:
                    shift = 84;
                    break;
                case 124:
                    shift = 1;
                    break;
                case 125:
                    shift = 194;
                    break;
                case 126:
                    shift = 239;
                    break;
                case 127:
                    shift = 17;
                    break;
                case 128:
                    shift = 134;
                    break;
                case 129:
                    shift = 101;
                    break;
                case 130:
                    shift = 79;
                    break;
                case 131:
                    shift = 59;
                    break;
                case 132:
                    shift = 116;
                    break;
                case 133:
                    shift = 111;
                    break;
                case 134:
                    shift = 204;
                    break;
                case 135:
                    shift = 219;
                    break;
                case 136:
                    shift = 91;
                    break;
                case 137:
                    shift = 247;
                    break;
                case 138:
                    shift = 125;
                    break;
                case 139:
                    shift = 74;
                    break;
                case 140:
                    shift = 223;
                    break;
                case 141:
                    shift = 142;
                    break;
                case 142:
                    shift = 119;
                    break;
                case 143:
                    shift = 32;
                    break;
                case 144:
                    shift = 78;
                    break;
                case 145:
                    shift = 174;
                    break;
                case 146:
                    shift = 160;
                    break;
                case 147:
                    shift = 123;
                    break;
                case 148:
                    shift = 109;
                    break;
                case 149:
                    shift = 127;
                    break;
                case 150:
                    shift = 41;
                    break;
                case 151:
                    shift = 39;
                    break;
                case 152:
                    shift = 181;
                    break;
                case 153:
                    shift = 13;
                    break;
                case 154:
                    shift = 118;
                    break;
                case 155:
                    shift = 153;
                    break;
                case 156:
                    shift = 193;
                    break;
                case 157:
                    shift = 244;
                    break;
                case 158:
                    shift = 80;
                    break;
                case 159:
                    shift = 189;
                    break;
                case 160:
                    shift = 81;
                    break;
                case 161:
                    shift = 139;
                    break;
                case 162:
                    shift = 207;
                    break;
                case 163:
                    shift = 28;
                    break;
                case 164:
                    shift = 86;
                    break;
                case 165:
                    shift = 227;
                    break;
                case 166:
                    shift = 201;
                    break;
                case 167:
                    shift = 175;
                    break;
                case 168:
                    shift = 104;
                    break;
                case 169:
                    shift = 60;
                    break;
                case 170:
                    shift = 230;
                    break;
                case 171:
                    shift = 195;
                    break;
                case 172:
                    shift = 200;
                    break;
                case 173:
                    shift = 217;
                    break;
                case 174:
                    shift = 253;
                    break;
                case 175:
                    shift = 136;
                    break;
                case 176:
                    shift = 61;
                    break;
                case 177:
                    shift = 40;
                    break;
                case 178:
                    shift = 100;
                    break;
                case 179:
                    shift = 43;
                    break;
                case 180:
                    shift = 48;
                    break;
                case 181:
                    shift = 149;
                    break;
                case 182:
                    shift = 165;
                    break;
                case 183:
                    shift = 238;
                    break;
                case 184:
                    shift = 203;
                    break;
                case 185:
                    shift = 56;
                    break;
                case 186:
                    shift = 25;
                    break;
                case 187:
                    shift = 112;
                    break;
                case 188:
                    shift = 113;
                    break;
                case 189:
                    shift = 52;
                    break;
                case 190:
                    shift = 161;
                    break;
                case 191:
                    shift = 12;
                    break;
                case 192:
                    shift = 208;
                    break;
                case 193:
                    shift = 251;
                    break;
                case 194:
                    shift = 155;
                    break;
                case 195:
                    shift = 106;
                    break;
                case 196:
                    shift = 90;
                    break;
                case 197:
                    shift = 147;
                    break;
                case 198:
                    shift = 187;
                    break;
                case 199:
                    shift = 236;
                    break;
                case 200:
                    shift = 141;
                    break;
                case 201:
                    shift = 169;
                    break;
                case 202:
                    shift = 145;
                    break;
                case 203:
                    shift = 237;
                    break;
                case 204:
                    shift = 53;
                    break;
                case 205:
                    shift = 212;
                    break;
                case 206:
                    shift = 115;
                    break;
                case 207:
                    shift = 191;
                    break;
                case 208:
                    shift = 19;
                    break;
                case 209:
                    shift = 198;
                    break;
                case 210:
                    shift = 36;
                    break;
                case 211:
                    shift = 18;
                    break;
                case 212:
                    shift = 146;
                    break;
                case 213:
                    shift = 96;
                    break;
                case 214:
                    shift = 249;
                    break;
                case 215:
                    shift = 93;
                    break;
                case 216:
                    shift = 144;
                    break;
                case 217:
                    shift = 62;
                    break;
                case 218:
                    shift = 103;
                    break;
                case 219:
                    shift = 114;
                    break;
                case 220:
                    shift = 58;
                    break;
                case 221:
                    shift = 89;
                    break;
                case 222:
                    shift = 214;
                    break;
                case 223:
                    shift = 33;
                    break;
                case 224:
                    shift = 65;
                    break;
                case 225:
                    shift = 30;
                    break;
                case 226:
                    shift = 124;
                    break;
                case 227:
                    shift = 34;
                    break;
                case 228:
                    shift = 98;
                    break;
                case 229:
                    shift = 162;
                    break;
                case 230:
                    shift = 132;
                    break;
                case 231:
                    shift = 196;
                    break;
                case 232:
                    shift = 138;
                    break;
                case 233:
                    shift = 130;
                    break;
                case 234:
                    shift = 92;
                    break;
                case 235:
                    shift = 24;
                    break;
                case 236:
                    shift = 8;
                    break;
                case 237:
                    shift = 107;
                    break;
                case 238:
                    shift = 225;
                    break;
                case 239:
                    shift = 50;
                    break;
                case 240:
                    shift = 228;
                    break;
                case 241:
                    shift = 252;
                    break;
                case 242:
                    shift = 20;
                    break;
                case 243:
                    shift = 254;
                    break;
                case 244:
                    shift = 167;
                    break;
                case 245:
                    shift = 233;
                    break;
                case 246:
                    shift = 171;
                    break;
                case 247:
                    shift = 158;
                    break;
                case 248:
                    shift = 220;
                    break;
                case 249:
                    shift = 182;
                    break;
                case 250:
                    shift = 202;
                    break;
                case 251:
                    shift = 70;
                    break;
                case 252:
                    shift = 71;
                    break;
                case 253:
                    shift = 131;
                    break;
                case 254:
                    shift = 73;
                    break;
                default:
                    shift = 137;
                    break;
            }
            int offset = shift;
            int seed;
            int evenMask = ((seed = seedPart ^ key) & 0xff) - offset;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((seed & 0xffff) >>> 8) - offset;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int position = i;
                char c = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (c ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
