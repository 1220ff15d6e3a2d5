package com.json.binding;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Consumer;

/**
 * Runs the work of a licence task once its project has opened.
 */
final class ProjectScheduler {
    private ProjectScheduler() {
    }

    /**
     * Waits on the application's pool for the project, then gives the application to the work; a project that
     * failed to open, was cancelled or is closed already gets nothing done.
     */
    static void whenReady(Future<? extends Project> project, Consumer<? super Application> work) {
        AppExecutorUtil.getAppExecutorService().execute(() -> {
            Project opened;
            try {
                opened = project.get();
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            catch (ExecutionException | CancellationException e) {
                return;
            }
            if (opened != null && !opened.isDisposed()) {
                work.accept(ApplicationManager.getApplication());
            }
        });
    }
}
