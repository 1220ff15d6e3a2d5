/*
 * Hides the startup splash screen as soon as any progress window is created.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.progress.util.ProgressWindow
import com.intellij.platform.ide.bootstrap.hideSplash

class SplashProgressListener : ProgressWindow.Listener {
    override fun progressWindowCreated(pw: ProgressWindow) = hideSplash()
}
