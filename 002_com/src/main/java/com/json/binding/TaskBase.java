package com.json.binding;

import com.app.ide.core.AppContext;
import com.i.I.I.dialogs.PluginSelectionPanel;
import com.i.I.I.dialogs.StatusListener;
import com.i.I.I.dialogs.TreeNodeModel;
import com.intellij.ide.events.SessionEventHandler;
import com.intellij.ide.license.AccountStore;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.i.i.iy;
import com.json.core.Handler;
import com.json.core.Mode;
import com.json.state.TaskState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A licence task of a product. A start looks at the licence state of the product and of the items the task checks:
 * when all is in order the task goes active, else it checks again later and presents the licence dialog for what
 * has no licence. Subclasses say how it starts, what it asks and whom it tells while a dialog shows. Disposing the
 * task ends its checks.
 */
public abstract class TaskBase implements Disposable {
    /** The entries of the items the running check looks at. */
    protected final List<Pending> pendingTasks = new CopyOnWriteArrayList<>();
    protected final Tracker tracker = new Tracker();
    protected volatile ItemRegistry registry;
    /** Whether a check has been evaluated. */
    protected volatile boolean handled;
    private final TaskConfig config;
    private final AccountStore store;
    private volatile Mode state;

    protected TaskBase(TaskConfig config, @Nullable AccountStore store) {
        this.config = config;
        this.store = store;
    }

    TaskConfig getConfig() {
        return config;
    }

    @Nullable
    AccountStore getStore() {
        return store;
    }

    protected abstract boolean isActive();

    /** The dialogs of the task's licence errors. */
    public abstract SessionEventHandler getScope();

    protected abstract Handler createHandler();

    @NotNull
    protected abstract TreeNodeModel createTask(AppContext context, Mode mode, @Nullable String text);

    public abstract void start(@NotNull Mode mode);

    protected abstract void onShow();

    protected abstract void onHide();

    /** The licence state last recorded under the task's name, or null. */
    @Nullable
    protected TaskState getResource() {
        return tracker.getState(config.getName());
    }

    /** MISSING without a licence state; TRACKED when the host lists the state already; else APPLIED. */
    protected Status resolveStatus(List<?> listed) {
        TaskState current = registry == null ? null : registry.getResource();
        if (current == null) {
            return Status.MISSING;
        }
        return listed.contains(current) ? Status.TRACKED : Status.APPLIED;
    }

    /** The entries for the node (for all nodes when null); without {@code withResolved} only those with no licence. */
    protected Collection<Pending> findPending(boolean withResolved, @Nullable AppContext context) {
        List<Pending> found = new ArrayList<>();
        for (Pending entry : pendingTasks) {
            if ((withResolved || entry.getResource() == null) && (context == null || entry.getContext() == context)) {
                found.add(entry);
            }
        }
        return found;
    }

    /** A task goes active when it has a licence state and so has each of the entries. */
    protected boolean shouldActivate(Status status, Collection<Pending> entries) {
        if (!status.isOk()) {
            return false;
        }
        for (Pending entry : entries) {
            if (entry.getResource() == null) {
                return false;
            }
        }
        return true;
    }

    protected void setState(Mode mode) {
        this.state = mode;
    }

    /** Whether the task may still turn to the user. */
    protected boolean isEnabled(long key) {
        return isActive();
    }

    protected TaskConfig getOptions() {
        return config;
    }

    /** Asks for feedback through the task's handler; {@code once}: not if it was asked before. */
    protected void requestFeedback(boolean once) {
        createHandler().handle(once);
    }

    /** The wait before the next check: 5 s, doubled with each check already scheduled. */
    protected long getRetryDelay() {
        return 5000L << Math.min(tracker.retries, 10);
    }

    /** Applies a licence state the host does not list yet: it is recorded under the task's name and the task goes active. */
    protected void applyTo(Application application) {
        application.runWriteAction(() -> {
            ItemRegistry current = registry;
            if (current != null && current.getResource() != null) {
                tracker.record(current.getLabel(), current.getResource(), new Date());
                setState(Mode.ACTIVE);
            }
        });
    }

    /** Shows the licence dialog for the node (the product's when none is given) with the hint's text; the task is told while it shows. */
    protected void present(Application application, @Nullable AppContext context, @Nullable iy<?> hint) {
        TreeNodeModel tree = createTask(context != null ? context : config.getContext(), state, hint == null ? null : hint.getText());
        SwingUtilities.invokeLater(() -> {
            onShow();
            try {
                new DialogWrapper(true) {
                    {
                        setTitle(config.getName());
                        setModal(true);
                        init();
                        pack();
                    }

                    @Override
                    protected JComponent createCenterPanel() {
                        return new PluginSelectionPanel(tree, new StatusListener() {
                            @Override
                            public void updateState(boolean parentMissing, byte keyHigh, long keyLow) {
                                // the panel itself shows what has no licence
                            }

                            @Override
                            public void showMessage(String message) {
                                // the panel itself shows its messages
                            }
                        }, 0L);
                    }
                }.show();
            }
            finally {
                onHide();
            }
        });
    }

    /** Asks for the licence the host holds, off the calling thread: the value is its licence facade (null: none). */
    @NotNull
    public Deferred<?> startAsync() {
        CompletableDeferred<LicensingFacade> licence = CompletableDeferredKt.<LicensingFacade>CompletableDeferred((Job) null);
        AppExecutorUtil.getAppExecutorService().execute(() -> licence.complete(LicensingFacade.getInstance()));
        return licence;
    }

    /** Ends the checks: the next one is called off and the entries are let go. */
    protected void disposeItems() {
        tracker.cancel();
        pendingTasks.clear();
    }

    @Override
    public void dispose() {
        disposeItems();
    }

    /** A check made again: a task still running and not yet active starts again, with no start work of its own. */
    void recheck() {
        if (isActive() && state != Mode.ACTIVE) {
            start(() -> {
            });
        }
    }

    /** Keeps the licence state last seen under each label and the task's next check. */
    protected static final class Tracker {
        private final Map<String, TaskState> states = new ConcurrentHashMap<>();
        private volatile ScheduledFuture<?> next;
        private volatile int retries;

        public void record(String label, TaskState state, Date seen) {
            states.put(label, state);
        }

        @Nullable
        TaskState getState(String label) {
            return states.get(label);
        }

        /** Checks the task again after the delay (ms). */
        public void schedule(long delay, TaskBase task) {
            retries++;
            next = AppExecutorUtil.getAppScheduledExecutorService().schedule(task::recheck, delay, TimeUnit.MILLISECONDS);
        }

        void cancel() {
            ScheduledFuture<?> pending = next;
            if (pending != null) {
                pending.cancel(false);
            }
        }
    }
}
