/*
 * Creates a non-null ProxyType for an id and writes data through a Resolver and session.
 */
package com.intellij.resolvers;

import com.intellij.cwm.proxy.ProxyType;
import com.intellij.cwm.session.RemoteSession;

import org.jetbrains.annotations.NotNull;

public interface Encoder {
  @NotNull
  ProxyType createType(long id);

  void encode(Resolver resolver, byte typeId, RemoteSession session, long id) throws Exception;
}
