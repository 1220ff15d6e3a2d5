package com.intellij.ide.bridge;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/**
 * The balloon a server message is posted as: in its group, with its title, text and type, under its display id.
 */
final class NotificationRequest extends Notification {
  NotificationRequest(String groupId, String title, String content, NotificationType type, String displayId) {
    super(groupId, title, content, type);
    setDisplayId(displayId);
  }
}
