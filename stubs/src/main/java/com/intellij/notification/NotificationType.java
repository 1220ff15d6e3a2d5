// Stand-in for the host platform's NotificationType: the level of a balloon notification.
package com.intellij.notification;

public enum NotificationType {
  ERROR
}
