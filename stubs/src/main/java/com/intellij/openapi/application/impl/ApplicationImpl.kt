// Stand-in for the host platform's ApplicationImpl: the application of this host, holding the services it was given.
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.Application
import com.intellij.openapi.util.Key
import com.intellij.util.messages.MessageBus
import java.util.concurrent.ConcurrentHashMap

class ApplicationImpl : Application {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val userData = ConcurrentHashMap<Key<*>, Any>()

  override val messageBus: MessageBus = MessageBus()

  override fun <T> getService(serviceClass: Class<T>): T? = services[serviceClass]?.let(serviceClass::cast)

  /** Registers the service that plugin.xml declares. */
  fun registerService(service: Any) {
    services[service.javaClass] = service
  }

  override fun <T> putUserData(key: Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }
}
