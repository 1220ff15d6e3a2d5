/*
 * Generic event receiver: accept takes one event and may throw GuestException, resolve may throw
 * LicenseState, and current may return no ValueSource at all.
 */
package com.intellij.ide.events;

import com.intellij.proxy.ValueSource;
import com.intellij.ide.license.LicenseState;

import org.jetbrains.annotations.Nullable;

public interface MessageSink<T> {
    void accept(T event) throws GuestException;

    void resolve(long lock) throws LicenseState;

    /**
     * Kind is passed as a byte, so only values from -128 to 127 can be given.
     */
    void submit(byte kind, long session);

    void cancel(long lock);

    @Nullable
    ValueSource current();

    boolean isReady();

    void setActive(long session, boolean status);

    void reset(byte lock, long session);
}
