// Stand-in for the host platform's service(): the service of the given type, which must be there.
package com.intellij.openapi.components

inline fun <reified T : Any> ComponentManager.service(): T =
  getService(T::class.java) ?: throw IllegalStateException("no service " + T::class.java.name)
