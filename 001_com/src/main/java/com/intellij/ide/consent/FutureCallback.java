package com.intellij.ide.consent;

import java.util.concurrent.CompletableFuture;

/**
 * Completes the future of a login requested as a future when the sign-in ends. It hears the login controller through
 * members reached through the obfuscator's member table.
 */
final class FutureCallback implements Listener {
  private final long key;
  private final CompletableFuture future;

  FutureCallback(long key, CompletableFuture future) {
    this.key = key;
    this.future = future;
  }
}
