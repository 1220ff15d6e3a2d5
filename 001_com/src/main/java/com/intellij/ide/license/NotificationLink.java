package com.intellij.ide.license;

/**
 * A link of a server message: the text of its action and the page the action opens.
 */
public interface NotificationLink {
  String getText(long key);

  String getUrl(byte keyHigh, long keyLow);
}
