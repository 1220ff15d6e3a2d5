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

  /** The service registered for the type, else a light service created on first request (null for a type that cannot be created). */
  override fun <T> getService(serviceClass: Class<T>): T? {
    val service = services.computeIfAbsent(serviceClass) {
      try {
        it.getDeclaredConstructor().newInstance()
      }
      catch (e: ReflectiveOperationException) {
        false
      }
    }
    return if (serviceClass.isInstance(service)) serviceClass.cast(service) else null
  }

  /** Registers the service that plugin.xml declares. */
  fun registerService(service: Any) {
    services[service.javaClass] = service
  }

  /** Registers a service under the type it is asked for by. */
  fun <T : Any> registerService(type: Class<T>, instance: T) {
    services[type] = instance
  }

  override fun <T> putUserData(key: Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }

  override fun runWriteAction(action: Runnable) {
    synchronized(this) {
      action.run()
    }
  }
}
