// Stand-in for the host platform's AppLifecycleListener: hears the application's life events on the message bus.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>(AppLifecycleListener.class);

  default void appClosing() {
  }
}
