package com.intellij.ide.license;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.keys.LicenseKeys;

import org.junit.jupiter.api.Test;

/**
 * The parts of licence verification that load (LicenseVerifier, LicenseRecord, ProductLicense and BuildInfoProvider
 * fail at load: hidden string tables).
 */
class LicenceChecksTest {
  /** Licence checks stay in force: no key to verify with, and a ticket from the factory never counts as valid. */
  @Test
  void keysAndTicketsAreRefused() {
    assertNull(LicenseKeys.getInstance().getPublicKeyText());
    ActivationTicket ticket = new ActivationTicket("t1", 0L, "PR", 0L, "owner", 1, "stamp", "signature", "");
    assertFalse(ticket.isValid(0L));
  }

  /** An entry the reader found counts for a key only when its row starts with the key's name. */
  @Test
  void fieldKeyJudgesFoundEntries() {
    FieldKey key = FieldKey.of("PR");
    assertTrue(key.convert(new Object[]{"PR", "2030-01-01"}));
    assertFalse(key.convert(new Object[]{"XX", "2030-01-01"}));
    assertFalse(key.convert(new Object[0]));
    assertFalse(key.convert(null));
    assertFalse(key.convert("PR"));
  }
}
