// Stand-in for the host platform's ExtensionPointName: the extensions registered for a point (none in this host).
package com.intellij.openapi.extensions

class ExtensionPointName<T : Any>(val name: String) {
  val extensionList: List<T> get() = emptyList()

  fun forEachExtensionSafe(consumer: (T) -> Unit) {
    for (extension in extensionList) {
      try {
        consumer(extension)
      }
      catch (e: Exception) {
        com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName::class.java).error(name, e)
      }
    }
  }
}
