package com.intellij.ide.events;

import com.intellij.ide.license.ActivationTicket;

import java.util.Date;

/**
 * The running build's side of licensing: its release and build dates, the ticket factory and the resolver that
 * judges licences.
 */
public interface BuildInfoSource {
    ActivationTicket createInfo(long key, String id, long issued, String product, String owner, int seats, String stamp, String signature,
                                String extra);

    Date getReleaseDate(long key);

    Date getBuildDate(byte keyHigh, long keyLow);

    InfoResolver createResolver();
}
