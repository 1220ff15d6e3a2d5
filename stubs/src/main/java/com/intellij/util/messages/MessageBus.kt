// Stand-in for the host platform's MessageBus: a publisher for a topic hands each message to its subscribers
// (none subscribe in this host).
package com.intellij.util.messages

import java.lang.reflect.Proxy

class MessageBus {
  fun <L : Any> syncPublisher(topic: Topic<L>): L {
    val proxy = Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { _, _, _ -> null }
    return topic.listenerClass.cast(proxy)
  }
}
