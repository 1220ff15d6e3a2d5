package com.json.binding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.app.ide.core.AppContext;
import com.i.I.I.dialogs.TreeNodeModel;
import com.intellij.ide.events.SessionEventHandler;
import com.json.core.Async;
import com.json.core.Handler;
import com.json.core.Mode;
import com.json.core.items.Item;
import com.json.state.TaskState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.future.FutureKt;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the project licence and feedback task rests on (ProjectFeedbackTask fails at load: hidden string table).
 */
class FeedbackTaskRulesTest {
  private static final AppContext PRODUCT = AppContext.create(0L, "PR", "host");
  private static final AppContext PLUGIN = AppContext.create(0L, "PL", "host");
  private static final TaskState LICENCE = List::of;

  /** A task with the items given; it notes its starts and when it was told a dialog shows or hides. */
  private static final class Task extends TaskBase {
    final List<String> heard = new ArrayList<>();
    final CompletableFuture<Void> started = new CompletableFuture<>();

    Task(Item... items) {
      super(new TaskConfig("Product", PRODUCT), null);
      for (Item item : items) {
        pendingTasks.add(new Pending(this, item, "label", null));
      }
    }

    @Override
    protected boolean isActive() {
      return true;
    }

    @Override
    public SessionEventHandler getScope() {
      return null;
    }

    @Override
    protected Handler createHandler() {
      return null;
    }

    @Override
    protected TreeNodeModel createTask(AppContext context, Mode mode, String text) {
      return new TreeNodeImpl(this, "Product", context, mode, text);
    }

    @Override
    public void start(Mode mode) {
      started.complete(null);
    }

    @Override
    protected void onShow() {
      heard.add("shown");
    }

    @Override
    protected void onHide() {
      heard.add("hidden");
    }
  }

  private static Item item(AppContext context, TaskState state) {
    return new Item() {
      @Override
      public AppContext getContext() {
        return context;
      }

      @Override
      public TaskState getState() {
        return state;
      }
    };
  }

  /** No licence state is MISSING (not in order); one the host lists is TRACKED, one it does not list yet is APPLIED. */
  @Test
  void statusFollowsTheLicenceState() {
    Task task = new Task();
    assertEquals(Status.MISSING, task.resolveStatus(List.of()));
    task.registry = new ItemRegistry(task, null);
    assertEquals(Status.MISSING, task.resolveStatus(List.of()));
    assertFalse(Status.MISSING.isOk());
    task.registry = new ItemRegistry(task, LICENCE);
    assertEquals(Status.TRACKED, task.resolveStatus(List.of(LICENCE)));
    assertEquals(Status.APPLIED, task.resolveStatus(List.of()));
    assertTrue(Status.APPLIED.isOk());
  }

  /** The entries without a licence are found by node; the task goes active only with a licence state and every entry licensed. */
  @Test
  void activeOnlyWhenEveryEntryIsLicensed() {
    Task task = new Task(item(PRODUCT, null), item(PLUGIN, LICENCE));
    assertEquals(1, task.findPending(false, null).size());
    assertSame(PRODUCT, task.findPending(false, null).iterator().next().getContext());
    assertEquals(2, task.findPending(true, null).size());
    assertEquals(0, task.findPending(false, PLUGIN).size());
    assertFalse(task.shouldActivate(Status.APPLIED, task.findPending(true, null)));
    assertTrue(task.shouldActivate(Status.APPLIED, task.findPending(true, PLUGIN)));
    assertFalse(task.shouldActivate(Status.MISSING, List.of()));
  }

  /** Checks come again at a doubling delay; a task already active is not checked again, and disposing one lets its entries go. */
  @Test
  void checksAgainUntilActive() throws Exception {
    Task task = new Task(item(PLUGIN, null));
    assertEquals(5000L, task.getRetryDelay());
    task.tracker.schedule(1L, task);
    task.started.get(10, TimeUnit.SECONDS);
    assertEquals(10000L, task.getRetryDelay());
    for (int i = 0; i < 20; i++) {
      task.tracker.schedule(TimeUnit.HOURS.toMillis(1), task);
    }
    assertEquals(5000L << 10, task.getRetryDelay());
    Task active = new Task();
    active.setState(Mode.ACTIVE);
    active.recheck();
    assertFalse(active.started.isDone());
    task.dispose();
    assertTrue(task.findPending(true, null).isEmpty());
  }

  /** The dialog's tree: the node asked for, named as the product, over the other items' nodes; licensed only when each item is. */
  @Test
  void licenceTreeOfTheTask() {
    Task task = new Task(item(PRODUCT, null), item(PLUGIN, LICENCE), item(PLUGIN, LICENCE));
    TreeNodeModel tree = task.createTask(PRODUCT, null, "hint");
    assertSame(PRODUCT, tree.getParent());
    assertEquals(List.of(PLUGIN), List.copyOf(tree.getChildren()));
    assertEquals("Product", tree.getNodeName(PRODUCT));
    assertEquals("PL", tree.getNodeName(PLUGIN));
    assertEquals("hint", tree.getDescription());
    assertFalse(tree.getPresentation(PRODUCT).isComplete());
    assertTrue(tree.getPresentation(PLUGIN).isComplete());
    assertTrue(tree.containsNode(PLUGIN));
    assertTrue(tree.getDataKeys(PRODUCT).isEmpty());
  }

  /** Feedback is asked once: an earlier request in the file keeps it away; a new one is recorded first, and the task hears the dialog show and hide. */
  @Test
  void feedbackIsAskedOnce(@TempDir Path dir) throws Exception {
    Task task = new Task();
    Path file = dir.resolve("asked");
    Files.writeString(file, "earlier");
    new ProjectHandler(task, PRODUCT, 1, "1", "243.1", task, file.toFile()).handle(true);
    assertEquals(List.of(), task.heard);
    // the feedback dialog's class has a hidden string table: it fails at load
    assertThrows(LinkageError.class, () -> new ProjectHandler(task, PRODUCT, 1, "1", "243.1", task, file.toFile()).handle(false));
    assertEquals("1 243.1", Files.readString(file).strip());
    assertEquals(List.of("shown", "hidden"), task.heard);
  }

  /** A mapped value is the source's through the function; a failure of the source or of the function is the result's. */
  @Test
  void mappedDeferredValues() throws Exception {
    CompletableDeferred<String> source = CompletableDeferredKt.<String>CompletableDeferred((Job) null);
    Deferred<Integer> length = Async.map(0L, GlobalScope.INSTANCE, source, String::length);
    Deferred<Integer> failing = Async.map(0L, GlobalScope.INSTANCE, source, text -> {
      throw new IllegalStateException(text);
    });
    source.complete("abc");
    assertEquals(3, FutureKt.asCompletableFuture(length).get(10, TimeUnit.SECONDS));
    ExecutionException failed = assertThrows(ExecutionException.class, () -> FutureKt.asCompletableFuture(failing).get(10, TimeUnit.SECONDS));
    assertInstanceOf(IllegalStateException.class, failed.getCause());
    CompletableDeferred<String> broken = CompletableDeferredKt.<String>CompletableDeferred((Job) null);
    Deferred<Integer> none = Async.map(0L, GlobalScope.INSTANCE, broken, String::length);
    broken.completeExceptionally(new IllegalArgumentException("no value"));
    failed = assertThrows(ExecutionException.class, () -> FutureKt.asCompletableFuture(none).get(10, TimeUnit.SECONDS));
    assertInstanceOf(IllegalArgumentException.class, failed.getCause());
  }
}
