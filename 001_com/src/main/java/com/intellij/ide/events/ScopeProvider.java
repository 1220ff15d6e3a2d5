/*
 * Supplies a non-null coroutine scope plus a dispose hook, and EMPTY holds one shared NoOpScope
 * instance.
 */
package com.intellij.ide.events;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public interface ScopeProvider {
    ScopeProvider EMPTY = new NoOpScope();

    @NotNull
    CoroutineScope getScope();

    void dispose();
}
