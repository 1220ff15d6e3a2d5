package com.intellij.ide.license;

import java.util.List;

/**
 * A notification read from a server message: its level, title, text and links.
 */
public interface NotificationData {
  /** The level the message names, or null when it names none. */
  NotificationGroupHolder getGroup(long key);

  String getTitle(long key);

  String getContent(long key);

  List<NotificationLink> getLinks(long key);
}
