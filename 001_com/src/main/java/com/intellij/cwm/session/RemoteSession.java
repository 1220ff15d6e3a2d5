package com.intellij.cwm.session;

/**
 * A session with the remote side; messages arrive on it and proxies are bound to it.
 */
public interface RemoteSession {
}
