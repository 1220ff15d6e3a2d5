package com.intellij.ide.bridge;

import com.intellij.ide.license.NotificationData;
import com.intellij.ide.license.NotificationGroupHolder;
import com.intellij.ide.license.NotificationLink;

import java.util.List;

/**
 * A server message read from its XML: the text it must have, the title it may give (else the caller's title),
 * its level and its links.
 */
final class NotificationSpec implements NotificationData {
  private final NotificationGroupHolder group;
  private final String messageTitle;
  private final String defaultTitle;
  private final String content;
  private final List<NotificationLink> links;

  NotificationSpec(NotificationGroupHolder group, String messageTitle, String defaultTitle, String content, List<NotificationLink> links) {
    this.group = group;
    this.messageTitle = messageTitle;
    this.defaultTitle = defaultTitle;
    this.content = content;
    this.links = links;
  }

  @Override
  public NotificationGroupHolder getGroup(long key) {
    return group;
  }

  @Override
  public String getTitle(long key) {
    return messageTitle != null ? messageTitle : defaultTitle;
  }

  @Override
  public String getContent(long key) {
    return content;
  }

  @Override
  public List<NotificationLink> getLinks(long key) {
    return links;
  }
}
