package com.json.binding;

/**
 * The end of a sign-in step that gave no value: the error it failed with, or nothing at all when
 * the step was cancelled. Neither is pending: the step is over.
 */
public final class Failure<T> {
    private static final Failure<?> NONE = new Failure<>(null);

    private final Throwable error;

    private Failure(Throwable error) {
        this.error = error;
    }

    public static <T> Failure<T> of(Throwable error) {
        return new Failure<>(error);
    }

    @SuppressWarnings("unchecked")
    public static <T> Failure<T> none() {
        return (Failure<T>) NONE;
    }

    public boolean isPending() {
        return false;
    }
}
