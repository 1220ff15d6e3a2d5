// Stand-in host: the command-line jobs of the crypto and certificate code.
package com.intellij.host;

import com.jetbrains.codewithme.bundle.BeanReflector;
import com.jetbrains.codewithme.bundle.KeyRecord;
import com.jetbrains.codewithme.bundle.SignatureLoader;
import com.jetbrains.codewithme.bundle.TicketRequests;
import com.jetbrains.guest.signing.CertChainVerifier;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.secure.bytes.BytesBase;
import com.jetbrains.secure.bytes.SecretBytes;
import com.jetbrains.security.signature.SessionException;
import com.jetbrains.security.signature.thirdparty.cryptolib.crypto.params.RsaSignatureParams;
import com.jetbrains.thinclient.crypto.PrimalityTester;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

final class CryptoJobs {
  /** The obfuscator's key the host passes along; the code takes it as given. */
  private static final long KEY = 0L;

  private CryptoJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("chain", input -> {
      // no trusted certificate and no revocation list are shipped
      CertChainVerifier verifier = new CertChainVerifier(new KeyRecord<>(new byte[0], new byte[0]));
      List<byte[]> intermediates = new ArrayList<>();
      for (int i = 1; i < input.length; i++) {
        intermediates.add(Files.readAllBytes(Path.of(input[i])));
      }
      byte[] leaf = input.length > 0 ? Files.readAllBytes(Path.of(input[0])) : new byte[0];
      return verifier.verifyChain(leaf, intermediates, (byte) 0, KEY, true);
    });
    jobs.put("signature", input -> {
      KeyRecord record = SessionException.selectVariant((byte) 0, input.length > 0 ? input[0] : "SHA256withRSA", KEY);
      if (input.length < 4) {
        return record == null ? "no digest for this algorithm" : "digest and algorithm id found";
      }
      RSAPublicKey key = (RSAPublicKey) CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(Files.readAllBytes(Path.of(input[1])))).getPublicKey();
      return SessionException.verifySignature(record, new RsaSignatureParams(false, KEY, key.getModulus(), key.getPublicExponent()),
                                              input[2].getBytes(StandardCharsets.UTF_8), Files.readAllBytes(Path.of(input[3])), KEY);
    });
    jobs.put("signing-key", input -> new SignatureLoader().create((byte) 0, KEY, input.length > 0 ? input[0] : "", ""));
    jobs.put("ticket", input -> {
      String call = input.length > 0 ? input[0] : "ping";
      Map<String, String> data = Collections.emptyMap();
      AbstractFloatingResponse response = switch (call) {
        case "obtain" -> TicketRequests.obtainTicket(LicenseServer.URL, KEY, "session", 60, 1, false, data);
        case "prolong" -> TicketRequests.prolongTicket(LicenseServer.URL, "session", "ticket", KEY, data);
        case "release" -> TicketRequests.releaseTicket(KEY, LicenseServer.URL, "ticket", "session", data);
        default -> TicketRequests.ping(KEY, LicenseServer.URL, "session", data);
      };
      return response.getResponseCode() + " " + response.getMessage();
    });
    jobs.put("describe", input -> BeanReflector.describe(KEY, Class.forName(input.length > 0 ? input[0] : "java.awt.Point")
      .getDeclaredConstructor().newInstance()));
    jobs.put("bit-string", input -> {
      byte[] data = HexFormat.of().parseHex(input.length > 0 ? input[0] : "00");
      SecretBytes bits = CoreJobs.create("com.jetbrains.secure.bytes.DerivedBytes", new Class<?>[]{byte[].class, boolean.class, long.class},
                                         data, true, KEY);
      Method derive = SecretBytes.class.getDeclaredMethod("derive", long.class);
      derive.setAccessible(true);
      try {
        BytesBase copy = (BytesBase) derive.invoke(bits, KEY);
        return bits.encodeHex(KEY) + ", copy " + copy.getClass().getSimpleName();
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    });
    jobs.put("miller-rabin", input -> PrimalityTester.millerRabinTest(new BigInteger(input.length > 0 ? input[0] : "97"), new SecureRandom(),
                                                                       input.length > 1 ? Integer.parseInt(input[1]) : 20, KEY));
  }
}
