// Stand-in for the host platform's Notifications: the bus keeps what is posted, for the host to print.
package com.intellij.notification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface Notifications {
  final class Bus {
    private static final List<Notification> POSTED = new CopyOnWriteArrayList<>();

    private Bus() {
    }

    public static void notify(Notification notification) {
      POSTED.add(notification);
    }

    /** The notifications posted so far. */
    public static List<Notification> posted() {
      return POSTED;
    }
  }
}
