package com.intellij.ide.license;

import java.util.concurrent.CompletableFuture;

/**
 * An account request in progress: its result once it ends. A task made with its result has ended already.
 */
public class AccountTask<T> {
    private final CompletableFuture<AccountResult<T>> result;

    public AccountTask(long key, AccountResult<T> result, CompletableFuture<AccountResult<T>> pending) {
        this.result = result != null ? CompletableFuture.completedFuture(result) : pending;
    }

    public CompletableFuture<AccountResult<T>> getResult() {
        return result;
    }

    /** Ends a request still in progress as cancelled; a task that has ended keeps its result. */
    public void cancel() {
        result.complete(AccountResult.loadDefault());
    }
}
