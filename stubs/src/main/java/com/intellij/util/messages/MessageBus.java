// Stand-in for the host platform's MessageBus: a publisher hands each call to the topic's subscribers (none subscribe here).
package com.intellij.util.messages;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageBus {
  private final List<Object> subscribers = new CopyOnWriteArrayList<>();

  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : topic.toString();
      }
      for (Object subscriber : subscribers) {
        if (type.isInstance(subscriber)) {
          method.invoke(subscriber, args);
        }
      }
      return null;
    }));
  }
}
