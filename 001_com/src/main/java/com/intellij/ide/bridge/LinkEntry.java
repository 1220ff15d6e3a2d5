package com.intellij.ide.bridge;

import com.intellij.ide.license.NotificationLink;

/**
 * A link read from a server message: the text of its action and the page it opens.
 */
final class LinkEntry implements NotificationLink {
  private final String text;
  private final String url;

  LinkEntry(String text, String url) {
    this.text = text;
    this.url = url;
  }

  @Override
  public String getText(long key) {
    return text;
  }

  @Override
  public String getUrl(byte keyHigh, long keyLow) {
    return url;
  }
}
