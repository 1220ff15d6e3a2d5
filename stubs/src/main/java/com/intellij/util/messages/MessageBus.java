// Stand-in for the host platform's MessageBus: a publisher's calls reach the handlers subscribed to its topic.
package com.intellij.util.messages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageBus {
  private final List<Object[]> subscriptions = new CopyOnWriteArrayList<>();

  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "publisher";
      }
      for (Object[] subscription : subscriptions) {
        if (subscription[0] == topic) {
          try {
            method.invoke(subscription[1], args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      return null;
    }));
  }

  public SimpleMessageBusConnection simpleConnect() {
    return new SimpleMessageBusConnection() {
      @Override
      public <L> void subscribe(Topic<L> topic, L handler) {
        subscriptions.add(new Object[]{topic, handler});
      }
    };
  }
}
