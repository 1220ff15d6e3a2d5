package com.json.binding;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Where a sign-in task gets its result from: for the text the user entered it prepares the work
 * that asks for the result, which the task runs in the background.
 */
public interface Outcome<T> {
    /** What is being signed in to, shown in the task's description; null if nothing is named. */
    @Nullable
    String getTitle();

    boolean isValid();

    /** The work for the entered text; refused text throws. */
    @NotNull
    Callable<Failure<T>> prepare(@NotNull String text) throws TaskException;
}
