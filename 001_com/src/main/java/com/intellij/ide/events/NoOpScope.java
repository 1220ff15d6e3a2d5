package com.intellij.ide.events;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.jetbrains.annotations.NotNull;

/**
 * The empty scope provider: one scope of its own, and nothing to dispose.
 */
final class NoOpScope implements ScopeProvider {
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);

    @Override
    @NotNull
    public CoroutineScope getScope() {
        return scope;
    }

    @Override
    public void dispose() {
    }
}
