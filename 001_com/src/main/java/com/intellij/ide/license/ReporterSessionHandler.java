package com.intellij.ide.license;

import com.intellij.ide.bridge.ErrorOwner;
import com.intellij.ide.bridge.ErrorReporter;
import com.intellij.ide.events.ClientContext;
import com.intellij.ide.events.SessionEventHandler;
import com.intellij.proxy.ValueSource;

import java.util.List;

/**
 * The session event handler the account session hands out. Each licence error goes to the session's error reporter;
 * a session asking to go on without a licence is refused (there is no one here to say yes), so licence checks stay
 * in force.
 */
final class ReporterSessionHandler implements SessionEventHandler {
    private final ErrorReporter reporter;

    /** The handler the session hands out, reporting to the session's error reporter. */
    ReporterSessionHandler(RemoteProxyService session, ErrorReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public boolean isAllowed(ClientContext context, boolean forOpen, boolean verbose, long sessionToken) {
        reporter.report("no valid licence");
        return false;
    }

    @Override
    public boolean tryLock(long protectedSessionToken, ClientContext clientContext, boolean forOpen, boolean restricted) {
        reporter.report("no valid licence");
        return false;
    }

    @Override
    public void lock(long sessionToken, ClientContext clientContext, boolean forOpen, boolean strict) {
        reporter.report("no valid licence");
    }

    @Override
    public void unlock(ClientContext clientContext, long sessionToken) {
        reporter.report("licence check failed");
    }

    @Override
    public void sendEvent(byte value, ClientContext clientContext, long sessionToken, ErrorEvent error) {
        Throwable cause = error.getCause();
        reporter.report(cause == null ? error.getMessage() : cause.getMessage());
    }

    /** The licence errors reported so far. */
    @Override
    public List collectEvents(byte track, ClientContext clientContext, long sessionToken, ValueSource source) {
        return reporter.getReports();
    }

    @Override
    public String describe(ClientContext clientContext, long sessionToken, boolean withAuth) {
        return reporter.getSource().getClientId();
    }

    @Override
    public String formatId(byte kind, long sessionToken, ClientContext clientContext, boolean writeLock) {
        return reporter.getSource().getClientId();
    }

    @Override
    public ErrorOwner findSession(long sessionId) {
        return reporter;
    }
}
