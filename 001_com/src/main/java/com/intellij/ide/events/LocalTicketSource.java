package com.intellij.ide.events;

import com.intellij.ide.license.LicenseException;
import com.intellij.ide.license.LicenseState;

/**
 * The licences kept on this machine. None is shipped and no key verifies one (no public key is shipped), so the
 * state it finds is always a rejection.
 */
public class LocalTicketSource {
    public LicenseState getState() {
        return new LicenseException("no licence");
    }
}
