package com.intellij.ide.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.events.LocalTicketSource;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The parts of the account and licence service that load (AccountStore, RemoteProxyService and
 * LicenseActivationTask fail at load: hidden string tables).
 */
class AccountServiceTest {
  /** No licence on this machine counts: activation starts from a rejection. */
  @Test
  void licenceChecksStayInForce() {
    assertInstanceOf(LicenseException.class, new LocalTicketSource().getState());
  }

  /** An outcome keeps an error or a cancellation through a conversion; a request that never finished counts as cancelled. */
  @Test
  void accountResultsConvertOnlyValues() {
    assertEquals(4, AccountResult.success("data").map(String::length).getValue());
    IllegalStateException failure = new IllegalStateException("offline");
    AccountResult<Integer> failed = AccountResult.<String>error(failure).map(String::length);
    assertSame(failure, failed.getError());
    assertFalse(failed.isCancelled());
    AccountResult<Integer> cancelled = AccountResult.<String>loadDefault().map(String::length);
    assertTrue(cancelled.isCancelled());
    assertNull(cancelled.getValue());
  }

  /** A cancelled request ends as cancelled; a task that has ended keeps its result. */
  @Test
  void cancellingEndsOnlyRunningTasks() {
    AccountResult<String> failed = AccountResult.error(new IllegalStateException());
    AccountTask<String> ended = new AccountTask<>(0L, failed, null);
    ended.cancel();
    assertSame(failed, ended.getResult().join());
    AccountTask<String> running = new AccountTask<>(0L, null, new CompletableFuture<>());
    running.cancel();
    assertTrue(running.getResult().join().isCancelled());
  }

  /** A record gives the request's value, the fallback's where the request failed, and waits no longer than asked. */
  @Test
  void recordsFallBackWhenRequestsFail() throws Exception {
    AccountRecord<String> done = new AccountRecord<>(CompletableFuture.completedFuture("token"), () -> "none");
    assertEquals(5, done.map(String::length).get(1, TimeUnit.SECONDS));
    AccountRecord<String> failed = new AccountRecord<>(CompletableFuture.failedFuture(new IllegalStateException()), () -> "none");
    assertEquals(4, failed.map(String::length).get(1, TimeUnit.SECONDS));
    AccountRecord<String> pending = new AccountRecord<>(new CompletableFuture<>(), () -> "none");
    assertThrows(TimeoutException.class, () -> pending.get(10, TimeUnit.MILLISECONDS));
  }

  /** The callback runs with the application once the future has ended well, never after a failure. */
  @Test
  void callbackWaitsForTheFuture() throws Exception {
    List<Application> activated = new ArrayList<>();
    new FutureCallbackTask(CompletableFuture.failedFuture(new IllegalStateException()), activated::add).run();
    assertTrue(activated.isEmpty());
    CompletableFuture<Object> future = new CompletableFuture<>();
    SwingUtilities.invokeAndWait(new FutureCallbackTask(future, activated::add));
    assertTrue(activated.isEmpty());
    future.complete("ready");
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(List.of(ApplicationManager.getApplication()), activated);
  }
}
