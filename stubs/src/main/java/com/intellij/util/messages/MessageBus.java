// Stand-in for the host platform's MessageBus: no listener subscribes in this host, so a publisher's calls reach no one.
package com.intellij.util.messages;

import java.lang.reflect.Proxy;

public final class MessageBus {
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
      method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null));
  }
}
