// Stand-in host: the command-line jobs of the server notifications and the app-ready helpers.
package com.intellij.host;

import com.intellij.ide.bridge.AppBridgeUtil;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class NotificationJobs {
  /** The obfuscator's key the host passes along; the code takes it as given. */
  private static final long KEY = 0L;

  private NotificationJobs() {
  }

  static void register(Map<String, Launcher.Job> jobs) {
    jobs.put("xml-notification", input -> {
      String title = input.length > 0 ? input[0] : "";
      NotificationType type = NotificationType.valueOf(input.length > 1 ? input[1] : "INFORMATION");
      String xml = String.join(" ", Arrays.copyOfRange(input, Math.min(2, input.length), input.length));
      AppBridgeUtil.postXmlNotification(title, KEY, xml, type);
      Thread.sleep(500);
      return "posted: " + Notifications.Bus.posted();
    });
    jobs.put("app-ready", input -> {
      String helper = input.length > 0 ? input[0] : "runWhenAppReady";
      CountDownLatch ran = new CountDownLatch(1);
      Runnable work = () -> {
        System.out.println("work ran");
        ran.countDown();
      };
      switch (helper) {
        case "runWhenAppReady" -> AppBridgeUtil.runWhenAppReady(KEY, application -> work.run());
        case "executeWhenAppReady" -> AppBridgeUtil.executeWhenAppReady(KEY, work);
        case "runAfterAppStart" -> {
          AppBridgeUtil.runAfterAppStart(work, KEY);
          return "waits for the application to close (it runs when the host exits)";
        }
        case "runIfNonModal" -> {
          return "ran: " + AppBridgeUtil.runIfNonModal((byte) 0, work, KEY);
        }
        default -> {
          return helper + ": no such helper; helpers: runWhenAppReady, executeWhenAppReady, runAfterAppStart, runIfNonModal";
        }
      }
      return ran.await(5, TimeUnit.SECONDS) ? "ran" : "did not run within 5 s";
    });
  }
}
