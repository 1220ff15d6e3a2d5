package com.intellij.ide.bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.license.NotificationGroupHolder;
import com.intellij.notification.NotificationType;
import com.intellij.util.messages.MessageBus;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

/** The parts the server notification and the app-ready helpers rest on (AppBridgeUtil itself fails at load). */
class NotificationPartsTest {
  @Test
  void serverMessageTakesItsOwnTitleElseTheCallersAndShowsItsLevel() {
    NotificationSpec titled = new NotificationSpec(NotificationGroupHolder.WARNING, "Licence expires", "Server", "Renew soon", List.of());
    NotificationSpec untitled = new NotificationSpec(null, null, "Server", "Renew soon", List.of());
    assertEquals("Licence expires", titled.getTitle(0L));
    assertEquals("Server", untitled.getTitle(0L));
    assertEquals("Renew soon", untitled.getContent(0L));
    assertEquals(NotificationType.ERROR, NotificationGroupHolder.ERROR.getType(0L));
    assertEquals(NotificationType.WARNING, NotificationGroupHolder.WARNING.getType(0L));
    assertEquals(NotificationType.INFORMATION, NotificationGroupHolder.INFO.getType(0L));
  }

  @Test
  void workAfterAppStartRunsWhenTheApplicationCloses() {
    MessageBus bus = new MessageBus();
    AtomicBoolean ran = new AtomicBoolean();
    bus.simpleConnect().subscribe(AppLifecycleListener.TOPIC, new AppStartListener(() -> ran.set(true)));
    assertFalse(ran.get());
    bus.syncPublisher(AppLifecycleListener.TOPIC).appClosing();
    assertTrue(ran.get());
  }

  @Test
  void retryRunsAfterItsDelay() throws InterruptedException {
    CountDownLatch ran = new CountDownLatch(1);
    long start = System.nanoTime();
    Async.runLater(100L, 0L, ran::countDown);
    assertTrue(ran.await(5, TimeUnit.SECONDS));
    assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(100));
  }
}
