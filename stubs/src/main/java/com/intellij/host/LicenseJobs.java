// Stand-in host: the command-line jobs of the licence verification code. Until the licence service is built, the
// host itself makes the product licence, with the licence key from its command line.
package com.intellij.host;

import com.intellij.ide.events.InfoResolver;
import com.intellij.ide.license.ActivationTicket;
import com.intellij.ide.license.BuildInfoProvider;
import com.intellij.ide.license.ErrorNode;
import com.intellij.ide.license.IdQuery;
import com.intellij.ide.license.LicenseVerifier;
import com.intellij.ide.license.NotificationQuery;
import com.intellij.ide.license.PresenceQuery;
import com.intellij.ide.license2.ChainException;
import com.intellij.ide.license2.ProductLicense;
import com.intellij.proxy.ValueSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class LicenseJobs {
  /** The obfuscator's key the host passes along; the code takes it as given. */
  private static final long KEY = 0L;

  private LicenseJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("licence-key", input -> {
      ValueSource entry = productLicence().createEntry((byte) 0, KEY, input.length > 0 ? input[0] : "");
      if (entry == null) {
        return "key refused";
      }
      LicenseVerifier verifier = ((ErrorNode) entry).getToken(KEY);
      return "verifies: " + verifier.evaluate((byte) 0, KEY, new PresenceQuery()) + ", id: " + verifier.evaluate((byte) 0, KEY, new IdQuery());
    });
    jobs.put("licence-notice", input -> {
      String code = input.length > 1 ? input[1] : "";
      Date date = input.length > 2 ? new SimpleDateFormat("yyyy-MM-dd").parse(input[2]) : new Date();
      Object notice = new LicenseVerifier(input.length > 0 ? input[0] : "", (byte) 0, KEY)
        .evaluate((byte) 0, KEY, new NotificationQuery(code, date, code));
      return notice == null ? "no notice" : notice;
    });
    jobs.put("licence-resolve", input -> {
      String code = input.length > 1 ? input[1] : "";
      boolean product = input.length > 0 && input[0].equals("product");
      ActivationTicket ticket;
      InfoResolver resolver;
      if (product) {
        ProductLicense licence = productLicence();
        ticket = licence.createRecord(KEY, "ticket", System.currentTimeMillis(), code, "owner", 1, "", "", "");
        resolver = licence.createChecker();
      }
      else {
        BuildInfoProvider build = new BuildInfoProvider() {};
        ticket = build.createInfo(KEY, "ticket", System.currentTimeMillis(), code, "owner", 1, "", "", "");
        resolver = build.createResolver();
      }
      return resolver.resolve(ticket) ? "accepted" : "not judged";
    });
    jobs.put("build-dates", input -> {
      BuildInfoProvider build = new BuildInfoProvider() {};
      ActivationTicket ticket = build.createInfo(KEY, "ticket", System.currentTimeMillis(), input.length > 0 ? input[0] : "", "owner", 1, "", "", "");
      return "release " + build.getReleaseDate(KEY) + ", build " + build.getBuildDate((byte) 0, KEY) + ", ticket for " + ticket.getText(KEY);
    });
    jobs.put("product-licence", input -> {
      ProductLicense licence = productLicence();
      return "active " + licence.isActive(KEY) + ", limit " + licence.getLimit(KEY) + ", expires " + licence.getExpiryDate(KEY)
             + ", client " + licence.getSession(KEY) + ", stored entry " + licence.getStorage(KEY);
    });
  }

  /** The product licence of this host: its client, no date, not active, no limit; its entry would be kept in the temporary folder. */
  private static ProductLicense productLicence() {
    return new ProductLicense(new ChainException("host", "local", null, false, 0), null, KEY, new File(System.getProperty("java.io.tmpdir")));
  }
}
