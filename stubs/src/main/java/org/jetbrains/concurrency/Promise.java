// Stand-in for the host platform's Promise: a value given to callbacks once it is there.
package org.jetbrains.concurrency;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public final class Promise<T> {
  private final CompletableFuture<T> future;

  public Promise(CompletableFuture<T> future) {
    this.future = future;
  }

  public Promise<T> onSuccess(Consumer<? super T> handler) {
    future.thenAccept(handler);
    return this;
  }
}
