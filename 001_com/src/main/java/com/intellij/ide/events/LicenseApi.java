package com.intellij.ide.events;

import com.intellij.ide.events.license.LicenseEntry;
import com.intellij.ide.license.ActivationTicket;
import com.intellij.proxy.ValueSource;

import java.util.Date;

/**
 * A product licence: whether it is active, its licence-key entries, the ticket factory, the resolver that judges
 * licences, its stored entry, its limit, the client it is for and its expiry date.
 */
public interface LicenseApi {
    boolean isActive(long key);

    ValueSource createEntry(byte keyHigh, long keyLow, String licenceKey);

    ActivationTicket createRecord(long key, String id, long issued, String product, String owner, int seats, String stamp, String signature,
                                  String extra);

    InfoResolver createChecker();

    LicenseEntry getStorage(long key);

    int getLimit(long key);

    ClientContext getSession(long key);

    Date getExpiryDate(long key);
}
