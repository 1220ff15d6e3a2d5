// Stand-in for the host platform's SuspendingUpdateSession: one action update session.
package com.intellij.openapi.actionSystem.impl;

public interface SuspendingUpdateSession {
}
