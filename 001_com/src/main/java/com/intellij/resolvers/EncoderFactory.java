/*
 * Picks the Encoder that handles a given ProxyType.
 */
package com.intellij.resolvers;

import com.intellij.cwm.proxy.ProxyType;

public interface EncoderFactory {
  Encoder forType(ProxyType type);
}
