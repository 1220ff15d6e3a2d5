package com.intellij.ide.license;

import com.intellij.notification.NotificationType;

/**
 * The level a server message names, with the notification type it is shown as.
 */
public enum NotificationGroupHolder {
  ERROR(NotificationType.ERROR),
  WARNING(NotificationType.WARNING),
  INFO(NotificationType.INFORMATION);

  private final NotificationType type;

  NotificationGroupHolder(NotificationType type) {
    this.type = type;
  }

  public NotificationType getType(long key) {
    return type;
  }
}
