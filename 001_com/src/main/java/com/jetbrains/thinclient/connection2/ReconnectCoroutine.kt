/*
 * Shows a connection dialog for the controller's result at an index, with a callback that retries
 * that index later, then may clear the gateway session keys depending on the bundle's check state.
 */
package com.jetbrains.thinclient.connection2

import com.jetbrains.thinclient.CodeWithMeGuestBundle

internal class ReconnectCoroutine(
    private val controller: ConnectionStateHandler,
    private val index: Int,
    private val key: String
) {
    fun runAction() {
        val sessionKeys = GatewayConnectionService.sessionKeys()
        controller.showConnectionDialogOf(controller.resultOf(index), key) {
            // The deferred retry reuses the same controller and index the dialog was built from.
            retryLater(controller, index)
        }
        // A zero check state resets the session keys to five empty slots
        if (CodeWithMeGuestBundle.checkState() == 0) {
            GatewayConnectionService.reset(arrayOfNulls<String>(5))
        }
    }
}
