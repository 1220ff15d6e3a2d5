package com.json.binding;

import com.app.ide.core.AppContext;
import com.intellij.ide.consent.ConsentDialogs;
import com.json.core.Handler;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The feedback request of a project's licence task: the early-access feedback dialog for the build the label
 * names, asked once (the file remembers that it was). The listener is told while the dialog shows.
 */
final class ProjectHandler implements Handler {
    private final TaskBase task;
    private final String id;
    private final String label;
    private final TaskBase listener;
    private final File file;

    ProjectHandler(TaskBase task, AppContext context, int index, String id, String label, TaskBase listener, File file) {
        this.task = task;
        this.id = id;
        this.label = label;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void handle(boolean once) {
        if (once && file.isFile()) {
            return;
        }
        // recorded first: a request that cannot be remembered would be made at every start
        try {
            Path parent = file.toPath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            Files.writeString(file.toPath(), id + ' ' + label + System.lineSeparator());
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        listener.onShow();
        try {
            ConsentDialogs.invokeConsentAction(0L, task.getStore(), label);
        }
        finally {
            listener.onHide();
        }
    }
}
