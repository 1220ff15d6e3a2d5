/*
 * Contract for per-client session work: permission checks, locking, event sending, collection and
 * text formatting. Each of these calls takes a ClientContext together with a long session token.
 * findSession, in contrast, looks up an ErrorOwner by id alone.
 */
package com.intellij.ide.events;

import com.intellij.proxy.ValueSource;
import com.intellij.ide.license.ErrorEvent;
import com.intellij.ide.bridge.ErrorOwner;

import java.util.List;

public interface SessionEventHandler {
    boolean isAllowed(ClientContext context, boolean forOpen, boolean verbose, long sessionToken);

    /**
     * Returns a boolean result, unlike lock, which returns nothing.
     */
    boolean tryLock(long protectedSessionToken, ClientContext clientContext, boolean forOpen, boolean restricted);

    void lock(long sessionToken, ClientContext clientContext, boolean forOpen, boolean strict);

    void unlock(ClientContext clientContext, long sessionToken);

    void sendEvent(byte value, ClientContext clientContext, long sessionToken, ErrorEvent error);

    /**
     * The List is raw, so callers get no element type checking.
     */
    List collectEvents(byte track, ClientContext clientContext, long sessionToken, ValueSource source);

    String describe(ClientContext clientContext, long sessionToken, boolean withAuth);

    String formatId(byte kind, long sessionToken, ClientContext clientContext, boolean writeLock);

    ErrorOwner findSession(long sessionId);
}
