package com.intellij.ide.license;

import java.util.function.Function;

/**
 * How an account request ended: with a value, with an error, or cancelled (also what a request that never finished
 * counts as).
 */
public final class AccountResult<T> {
    private final T value;
    private final Throwable error;
    private final boolean cancelled;

    private AccountResult(T value, Throwable error, boolean cancelled) {
        this.value = value;
        this.error = error;
        this.cancelled = cancelled;
    }

    public static <T> AccountResult<T> success(T value) {
        return new AccountResult<>(value, null, false);
    }

    public static <T> AccountResult<T> error(Throwable error) {
        return new AccountResult<>(null, error, false);
    }

    /** The result of a request that did not finish: cancelled. */
    public static <T> AccountResult<T> loadDefault() {
        return new AccountResult<>(null, null, true);
    }

    /** The same outcome with the value converted; an error or a cancellation stays as it is. */
    public <R> AccountResult<R> map(Function<? super T, ? extends R> convert) {
        return error == null && !cancelled ? success(convert.apply(value)) : new AccountResult<>(null, error, cancelled);
    }

    public T getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
