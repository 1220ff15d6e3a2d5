// Stand-in for the host platform's Application: services, the message bus and write actions.
package com.intellij.openapi.application;

import com.intellij.util.messages.MessageBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Application {
  private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
  private final MessageBus messageBus = new MessageBus();

  /** The service registered for the type, else a light service created on first request (null for a type that cannot be created). */
  public <T> T getService(Class<T> type) {
    Object service = services.computeIfAbsent(type, key -> {
      try {
        return key.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e) {
        return Boolean.FALSE;
      }
    });
    return type.isInstance(service) ? type.cast(service) : null;
  }

  /** The host registers a plug-in's service from its descriptor. */
  public <T> void registerService(Class<T> type, T instance) {
    services.put(type, instance);
  }

  public MessageBus getMessageBus() {
    return messageBus;
  }

  public void runWriteAction(Runnable action) {
    synchronized (this) {
      action.run();
    }
  }
}
