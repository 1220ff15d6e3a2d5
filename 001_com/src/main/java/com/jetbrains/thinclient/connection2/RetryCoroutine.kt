/*
 * Shows a connection dialog for the controller's result at an index, with a callback that
 * reprocesses that index, then advances the bundle's check counter when no session keys exist.
 */
package com.jetbrains.thinclient.connection2

import com.jetbrains.thinclient.CodeWithMeGuestBundle

internal class RetryCoroutine(
    private val controller: ConnectionController,
    private val index: Int,
    private val key: String
) {
    fun runAction() {
        // Keys are read before the dialog is shown, so the null check below sees that earlier
        // state.
        val sessionKeys = GatewayConnectionService.sessionKeys()
        controller.showConnectionDialogOf(controller.resultOf(index), key) {
            controller.process(index)
        }
        // Without session keys the bundle's check counter is advanced
        if (sessionKeys == null) {
            var count = CodeWithMeGuestBundle.checkCount()
            count++
            CodeWithMeGuestBundle.setCheckCount(count)
        }
    }
}
