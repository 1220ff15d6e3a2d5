// Stand-in for the host platform's Application: services, user data, write actions, the message bus and the disposed state of the running IDE.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.util.Key
import com.intellij.util.messages.MessageBus

interface Application : ComponentManager {
  val messageBus: MessageBus

  /** Whether the application has been shut down (this host's never is). */
  val isDisposed: Boolean
    get() = false

  fun <T> putUserData(key: Key<T>, value: T?)

  fun runWriteAction(action: Runnable)
}
