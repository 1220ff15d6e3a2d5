package com.intellij.ide.license;

import com.intellij.ide.bridge.ErrorReporter;
import com.intellij.ide.session.bridge.BridgeSessionEventHandler;

/**
 * The session event handler the account session hands out: the licence error and expiry dialogs of
 * BridgeSessionEventHandler, for the errors the session's reporter owns.
 */
final class ReporterSessionHandler extends BridgeSessionEventHandler {
    ReporterSessionHandler(RemoteProxyService session, ErrorReporter reporter) {
        super(reporter, (byte) 0, 0L);
    }
}
