// Stand-in for the host platform's ProgressWindow: the window of a task's progress; listeners hear when one is made.
package com.intellij.openapi.progress.util

open class ProgressWindow(val title: String) {
  interface Listener {
    fun progressWindowCreated(pw: ProgressWindow)
  }
}
