package com.login.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.i.I.I.dialogs.Credentials;
import com.json.binding.Failure;
import com.json.binding.TaskException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AbstractTaskTest {
  @Test
  void failingWorkStillEndsTheTaskOnTheEventThread() throws Exception {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    CompletableFuture<Boolean> delivered = new CompletableFuture<>();
    AtomicInteger events = new AtomicInteger();
    AbstractTask task = new AbstractTask(executor::submit) {
      @Override
      protected void execute(Failure<Credentials> result) {
        assertFalse(result.isPending());
        delivered.complete(SwingUtilities.isEventDispatchThread());
      }

      @Override
      public boolean isFinished(byte high, long seed) {
        return delivered.isDone();
      }

      @Override
      public void cancel(long seed) {
      }

      @Override
      void fireEvent(long seed) {
        events.incrementAndGet();
      }
    };
    try {
      task.submit(0L, () -> {
        throw new TaskException("refused");
      });
      assertTrue(delivered.get(10, TimeUnit.SECONDS));
      assertEquals(1, events.get());
    }
    finally {
      executor.shutdownNow();
    }
  }
}
