package com.intellij.ide.bridge;

import com.intellij.openapi.application.Application;

/**
 * Work that runs once the application is ready; refresh runs it again where it has something to renew.
 */
public interface ApplicationCallback {
  void activate(Application application);

  default void refresh(long key) {
  }
}
