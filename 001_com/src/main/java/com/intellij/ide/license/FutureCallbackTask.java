package com.intellij.ide.license;

import com.intellij.ide.bridge.ApplicationCallback;
import com.intellij.openapi.application.ApplicationManager;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

/**
 * Runs on the UI thread: once the future has ended well it activates the callback with the application; until then
 * it posts itself again. A future that failed or was cancelled activates nothing.
 */
public final class FutureCallbackTask implements Runnable {
    private final Future future;
    private final ApplicationCallback callback;

    public FutureCallbackTask(Future future, ApplicationCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!future.isDone()) {
            SwingUtilities.invokeLater(this);
            return;
        }
        try {
            future.get();
        } catch (ExecutionException | CancellationException e) {
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        callback.activate(ApplicationManager.getApplication());
    }
}
