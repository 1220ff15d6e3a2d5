package com.json.core;

import java.util.function.Function;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * Work on deferred values of the licence tasks.
 */
public final class Async {
    private Async() {
    }

    /**
     * The value of {@code source} passed through {@code mapper}, in the scope (a child of its job, if it has one).
     * A failure of the source or of the mapper is the failure of the result.
     */
    public static <T, R> Deferred<R> map(long key, CoroutineScope scope, Deferred<? extends T> source, Function<? super T, ? extends R> mapper) {
        CompletableDeferred<R> result = CompletableDeferredKt.CompletableDeferred(scope.getCoroutineContext().get(Job.Key));
        source.invokeOnCompletion(cause -> {
            if (cause != null) {
                result.completeExceptionally(cause);
                return Unit.INSTANCE;
            }
            try {
                result.complete(mapper.apply(source.getCompleted()));
            }
            catch (Throwable t) {
                result.completeExceptionally(t);
            }
            return Unit.INSTANCE;
        });
        return result;
    }
}
