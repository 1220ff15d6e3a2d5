/*
 * Looks up a ProxyType, possibly null, by type and codec id, and binds one to a session.
 */
package com.intellij.resolvers;

import com.intellij.cwm.proxy.ProxyType;
import com.intellij.cwm.session.RemoteSession;

import org.jetbrains.annotations.Nullable;

public interface Resolver {
  @Nullable
  ProxyType resolveType(byte typeId, long codecId);

  void bind(RemoteSession session, ProxyType type, long codecId);
}
