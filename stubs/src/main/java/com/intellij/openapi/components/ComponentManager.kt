// Stand-in for the host platform's ComponentManager: gives the services an application or project holds.
package com.intellij.openapi.components

interface ComponentManager {
  fun <T> getService(serviceClass: Class<T>): T? = null
}
