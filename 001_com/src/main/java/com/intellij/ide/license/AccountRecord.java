package com.intellij.ide.license;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A value an account request gives later; where the request fails or is cancelled, the fallback gives it.
 */
public final class AccountRecord<T> {
    private final CompletableFuture<? extends T> future;
    private final Supplier<? extends T> fallback;

    public AccountRecord(CompletableFuture<? extends T> future, Supplier<? extends T> fallback) {
        this.future = future;
        this.fallback = fallback;
    }

    /** Waits at most the timeout for the value. */
    public T get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        try {
            return future.get(timeout, unit);
        } catch (ExecutionException | CancellationException e) {
            return fallback.get();
        }
    }

    public <R> AccountRecord<R> map(Function<? super T, ? extends R> convert) {
        return new AccountRecord<>(future.thenApply(convert), () -> convert.apply(fallback.get()));
    }
}
