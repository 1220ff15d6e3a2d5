package com.intellij.ide.license;

import com.intellij.proxy.AbstractProxy;

import java.util.Date;

/**
 * A licence ticket issued on activation (by the licence server or the user's account) as it was received: its id,
 * when it was issued, the product code, the owner, the number of seats, the stamp with its signature, and extra data.
 * No public key is shipped to check the signature with, so a ticket is never valid and none of its flags is set.
 */
public class ActivationTicket extends AbstractProxy {
    private final String id;
    private final long issued;
    private final String product;
    private final String owner;
    private final int seats;
    private final String stamp;
    private final String signature;
    private final String extra;

    public ActivationTicket(String id, long issued, String product, long key, String owner, int seats, String stamp, String signature,
                            String extra) {
        this.id = id;
        this.issued = issued;
        this.product = product;
        this.owner = owner;
        this.seats = seats;
        this.stamp = stamp;
        this.signature = signature;
        this.extra = extra;
    }

    @Override
    public String getText(long key) {
        return product;
    }

    @Override
    public boolean isVisible(long key) {
        return false;
    }

    @Override
    public Date getExpiry(long key) {
        return null;
    }

    @Override
    public String getKind(long key) {
        return null;
    }

    @Override
    public boolean isReady(long key) {
        return false;
    }

    @Override
    public boolean isLocked(long key) {
        return false;
    }

    @Override
    public boolean isClosed(long key) {
        return false;
    }

    @Override
    public boolean isEnabled(long key) {
        return false;
    }

    @Override
    public boolean isValid(long key) {
        return false;
    }

    @Override
    public int getPriority(long key) {
        return 0;
    }

    @Override
    public Date getCreated(long key) {
        return new Date(issued);
    }
}
