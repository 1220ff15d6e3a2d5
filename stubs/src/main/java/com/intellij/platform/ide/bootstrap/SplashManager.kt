// Stand-in for the host platform's splash manager: the start shows the splash screen until it is hidden.
package com.intellij.platform.ide.bootstrap

@Volatile
private var splashVisible = true

fun hideSplash() {
  splashVisible = false
}

fun isSplashVisible(): Boolean = splashVisible
