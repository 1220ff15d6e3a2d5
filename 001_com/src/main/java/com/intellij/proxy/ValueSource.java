/*
 * Read-only queries keyed by a long id that return text, kind, state flags, priority and dates;
 * the expiry and title may be null.
 */
package com.intellij.proxy;

import com.intellij.openapi.util.NlsContexts;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public interface ValueSource {
  String getText(long proxy);

  boolean isVisible(long proxy);

  @Nullable
  Date getExpiry(long proxy);

  String getKind(long proxy);

  boolean isReady(long proxy);

  boolean isLocked(long proxy);

  boolean isClosed(long proxy);

  boolean isEnabled(long proxy);

  boolean isValid(long proxy);

  int getPriority(long proxy);

  Date getCreated(long proxy);

  @Nullable
  @NlsContexts.Label
  String getTitle(long proxy);
}
