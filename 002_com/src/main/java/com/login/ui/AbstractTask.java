package com.login.ui;

import com.i.I.I.dialogs.Credentials;
import com.json.binding.Failure;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

/**
 * A sign-in task: its owner runs the work in the background, and the result comes back to
 * {@link #execute} on the event thread, which tells the listeners.
 */
public abstract class AbstractTask {
    final List<Listener> listeners = new CopyOnWriteArrayList<>();
    final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final TaskOwner owner;

    /** Hears the results of a task, its end and its changes. */
    public interface Listener {
        void onResult(@NotNull Failure<Credentials> result, long key);

        void onFinished(long key, boolean cancelled);

        void onTaskEvent(@NotNull AbstractTask task, long key);
    }

    /** Hears what the progress display of a task should show. */
    public interface StateListener {
        void onStateChanged(@NotNull ProgressState state);
    }

    protected AbstractTask(TaskOwner owner) {
        this.owner = owner;
    }

    public void addListener(@NotNull Listener listener) {
        listeners.add(listener);
    }

    public void addStateListener(@NotNull StateListener listener) {
        stateListeners.add(listener);
    }

    /** Runs the work through the owner; a failing work gives its error as the result. */
    Future<?> submit(long key, @NotNull Callable<Failure<Credentials>> work) {
        Future<?> future = owner.runInBackground(() -> {
            Failure<Credentials> result;
            try {
                result = work.call();
            } catch (Exception e) {
                result = Failure.of(e);
            }
            Failure<Credentials> delivered = result;
            SwingUtilities.invokeLater(() -> execute(delivered));
        });
        fireEvent(key);
        return future;
    }

    protected abstract void execute(@NotNull Failure<Credentials> result);

    public abstract boolean isFinished(byte high, long seed);

    public abstract void cancel(long seed);

    /** Tells the listeners that the task has changed (its work started). */
    abstract void fireEvent(long seed);
}
