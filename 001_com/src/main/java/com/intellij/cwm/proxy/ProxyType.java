package com.intellij.cwm.proxy;

/**
 * The type of a remote proxy that an Encoder creates and a Resolver resolves.
 */
public interface ProxyType {
}
