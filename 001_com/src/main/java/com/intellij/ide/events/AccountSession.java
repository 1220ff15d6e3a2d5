package com.intellij.ide.events;

import kotlinx.coroutines.Deferred;

import org.jetbrains.annotations.NotNull;

/**
 * The account and licence session of the application: its client channel and build data, the session event
 * handler it hands out, and the handlers registered with it.
 */
public abstract class AccountSession {
    /** Set by the session once it is fully set up. */
    protected boolean initialized;

    @NotNull
    public abstract Iterable listHandlers(long key);

    public abstract boolean isEnabled(byte keyHigh, long key);

    public abstract void onMessage(String first, String second, boolean flag, long key);

    public abstract void processItems(long key, @NotNull ScopeProvider scope);

    public abstract SessionEventHandler getSessionHandler(byte keyHigh, long key);

    @NotNull
    public abstract ClientChannel getChannel(long key);

    public abstract String getName(long key);

    public abstract BuildInfoSource getInfoSource(long key);

    /** Collects what each registered handler gives, off the calling thread. */
    @NotNull
    public abstract Deferred runAsyncCollect(long key);
}
