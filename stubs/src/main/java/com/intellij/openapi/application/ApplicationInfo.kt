// Stand-in for the host platform's ApplicationInfo: the build of the running IDE.
package com.intellij.openapi.application

class ApplicationInfo private constructor(val build: String) {
  companion object {
    private val instance = ApplicationInfo(System.getProperty("idea.build", "0.0"))

    @JvmStatic
    fun getInstance(): ApplicationInfo = instance
  }
}
