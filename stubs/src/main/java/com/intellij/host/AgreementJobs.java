// Stand-in host: the command-line job of the end-user agreement refresh.
package com.intellij.host;

import com.intellij.ide.agreement.AgreementUpdater;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.openapi.application.ApplicationNamesInfo;

import java.util.Map;

final class AgreementJobs {
  private AgreementJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("agreement", input -> {
      String productCode = input.length > 0 ? input[0] : "EH";
      String productName = input.length > 1 ? input[1] : ApplicationNamesInfo.getInstance().getFullProductName();
      new AgreementUpdater(productCode, productName).updateAgreement();
      return "agreement update of " + productName + " ended; accepted version " + EndUserAgreement.getAcceptedVersion(productName);
    });
  }
}
