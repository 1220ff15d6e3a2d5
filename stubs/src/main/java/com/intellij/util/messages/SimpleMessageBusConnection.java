// Stand-in for the host platform's SimpleMessageBusConnection: subscribes handlers to topics of a message bus.
package com.intellij.util.messages;

public interface SimpleMessageBusConnection {
  <L> void subscribe(Topic<L> topic, L handler);
}
