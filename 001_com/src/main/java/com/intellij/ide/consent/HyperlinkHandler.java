package com.intellij.ide.consent;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a link of a login panel's text in the browser.
 */
final class HyperlinkHandler implements HyperlinkListener {
  private final ConsentPanel panel;
  private final JEditorPane text;

  HyperlinkHandler(ConsentPanel panel, JEditorPane text) {
    this.panel = panel;
    this.text = text;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      BrowserUtil.browse(e.getDescription());
    }
  }
}
